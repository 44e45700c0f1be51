/*
 * Holds the same logic as ComboCommitAction, under a separate action name. It matches the stock,
 * client or account editor field, re-sets that combo's index and closes its popup, then sends
 * focus to the next field.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboCommitAltAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final AdvanceOrderListPanel owner;

	ComboCommitAltAction(AdvanceOrderListPanel owner, String name) {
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
			// The account combo takes the client's index, keeping the pair aligned by position.
			owner.accountCombo.setSelectedIndex(owner.clientCombo
					.getSelectedIndex());
			owner.clientCombo.hidePopup();
			owner.accountCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.accountCombo.getEditorField())) {
			owner.accountCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			// The client combo takes the account's index, so the two combos stay aligned in both
			// directions.
			owner.clientCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			owner.accountCombo.hidePopup();
			owner.stockCombo.requestFocus();
		}
	}
}
