/*
 * Handles Enter in either combo's editor. It commits the current selection, closes the popup and
 * moves focus on: from the action combo to the stock combo, and from the stock combo to the View
 * button.
 */
package brarizo.feed.ui.market;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final CorpActionPanel owner;

	EnterKeyAction(CorpActionPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Events from any other source do nothing.
		if (e.getSource().equals(owner.stockCombo.getEditorField())) {
			owner.stockCombo.setSelectedIndex(owner.stockCombo.getSelectedIndex());
			owner.stockCombo.hidePopup();
			owner.viewButton.requestFocus();
		} else if (e.getSource().equals(owner.actionCombo.getEditorField())) {
			owner.actionCombo.setSelectedIndex(owner.actionCombo.getSelectedIndex());
			owner.actionCombo.hidePopup();
			owner.stockCombo.requestFocus();
		}
	}
}
