/*
 * Commits the entry in one of three combo editor fields, chosen by event source. It re-sets the
 * combo's current index, closes its popup and moves focus onward: stock to side, client to
 * account, account to stock.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboCommitAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final AdvanceOrderListPanel owner;

	ComboCommitAction(AdvanceOrderListPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (actionevent.getSource().equals(owner.stockCombo.getEditorField())) {
			owner.stockCombo.setSelectedIndex(owner.stockCombo
					.getSelectedIndex());
			owner.stockCombo.hidePopup();
			owner.sideCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.clientCombo.getEditorField())) {
			owner.clientCombo.setSelectedIndex(owner.clientCombo
					.getSelectedIndex());
			// Client and account combos are kept at the same index, so committing a client selects
			// the account in the same position.
			owner.accountCombo.setSelectedIndex(owner.clientCombo
					.getSelectedIndex());
			owner.clientCombo.hidePopup();
			owner.accountCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.accountCombo.getEditorField())) {
			owner.accountCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			// The same pairing in the other direction: the account's index is copied to the client
			// combo.
			owner.clientCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			owner.accountCombo.hidePopup();
			// Events from any other source fall through every branch and do nothing.
			owner.stockCombo.requestFocus();
		}
	}
}
