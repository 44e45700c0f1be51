/*
 * Moves focus backward through the filter row by event source: status to entry-by, entry-by to
 * user, user to side, side to stock, stock to account and account to client. Side, user and status
 * are matched by their editor fields, not by the combos themselves. Each combo whose editor is the
 * source has its popup closed before focus moves.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShiftTabAction2 extends AbstractAction {
	final AdvanceOrderListPanel owner;

	ShiftTabAction2(AdvanceOrderListPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Every event is logged with its source before any branch is tested, including sources
		// that match none.
		owner.logger.info((new StringBuilder("shiftTabAction ")).append(
				actionevent.getSource()).toString());
		if (actionevent.getSource().equals(owner.accountCombo.getEditorField())) {
			owner.accountCombo.hidePopup();
			// Leaving account backward copies its index to the client combo, so the pair stays
			// aligned.
			owner.clientCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			owner.clientCombo.getEditorField().requestFocus();
		} else if (actionevent.getSource().equals(owner.stockCombo.getEditorField())) {
			owner.stockCombo.hidePopup();
			owner.accountCombo.getEditorField().requestFocus();
			// Selecting all the account text lets typing replace it at once.
			owner.accountCombo.getEditorField().selectAll();
		} else if (actionevent.getSource().equals(owner.sideCombo.getEditorField())) {
			owner.sideCombo.setSelectedIndex(owner.sideCombo.getSelectedIndex());
			owner.sideCombo.hidePopup();
			owner.stockCombo.getEditorField().requestFocus();
		} else if (actionevent.getSource().equals(owner.userCombo.getEditorField())) {
			owner.userCombo.setSelectedIndex(owner.userCombo.getSelectedIndex());
			owner.userCombo.hidePopup();
			owner.sideCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.entryByField)) {
			owner.userCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.statusCombo.getEditorField())) {
			owner.statusCombo.setSelectedIndex(owner.statusCombo
					.getSelectedIndex());
			owner.statusCombo.hidePopup();
			owner.entryByField.requestFocus();
		}
	}
}
