/*
 * Action that moves keyboard focus into the editable text field of the portfolio panel's account
 * combo, whatever the event source or command.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboFocusAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final PortfolioPanel owner;

	ComboFocusAction2(PortfolioPanel owner, String name) {
		super(name);
		this.owner = owner;

	}

	@Override
    public void actionPerformed(ActionEvent ae) {
		owner.accountCombo.getEditorField().requestFocus();
	}
}
