/*
 * Handles an action from the portfolio panel's account combo editor by committing the current
 * selection, closing its popup and moving focus to the refresh button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboEnterAction3 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final PortfolioPanel owner;

	ComboEnterAction3(PortfolioPanel owner, String name) {
		super(name);
		this.owner = owner;

	}

	@Override
    public void actionPerformed(ActionEvent ae) {
		// Events from any other source are ignored.
		if (ae.getSource().equals(owner.accountCombo.getEditorField())) {
			// Setting the index it already has commits whatever the combo currently shows as
			// selected.
			owner.accountCombo.setSelectedIndex(owner.accountCombo.getSelectedIndex());
			owner.accountCombo.hidePopup();
			owner.refreshButton.requestFocus();
		}
	}
}
