/*
 * Moves forward through the filter row, choosing the step by event source. Buttons are clicked and
 * number fields commit their edit. Filter fields pass focus on: stock to side, side to entry-by,
 * entry-by to status, status to the view button, and user to entry-by. Client and account step to
 * each other, and account moves on to stock.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class NavigationAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final AdvanceOrderListPanel owner;

	NavigationAction(AdvanceOrderListPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// The JButton check comes first, so a button source is always clicked, never matched by a
		// later branch.
		if (actionevent.getSource() instanceof JButton)
			((JButton) actionevent.getSource()).doClick();
		else if (actionevent.getSource().equals(owner.entryByField)) {
			// Entry-by text is upper-cased in place before focus leaves; for example "ab1" becomes
			// "AB1".
			owner.entryByField.setText(owner.entryByField.getText()
					.toUpperCase());
			owner.statusCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.userCombo)) {
			owner.entryByField.requestFocus();
			// Selecting all lets new typing replace the existing entry-by text.
			owner.entryByField.selectAll();
		} else if (actionevent.getSource().equals(owner.statusCombo)) {
			owner.viewButton.requestFocus();
		} else if (actionevent.getSource().equals(owner.sideCombo)) {
			owner.entryByField.requestFocus();
		} else if (actionevent.getSource().equals(owner.stockCombo.getEditorField())) {
			owner.stockCombo.setSelectedIndex(owner.stockCombo
					.getSelectedIndex());
			owner.stockCombo.hidePopup();
			owner.sideCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.clientCombo.getEditorField())) {
			owner.clientCombo.setSelectedIndex(owner.clientCombo
					.getSelectedIndex());
			// Committing a client copies its index to the account combo; committing an account
			// does the reverse, keeping both aligned.
			owner.accountCombo.setSelectedIndex(owner.clientCombo
					.getSelectedIndex());
			owner.clientCombo.hidePopup();
			owner.accountCombo.requestFocus();
		} else if (actionevent.getSource().equals(owner.accountCombo.getEditorField())) {
			owner.accountCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			owner.clientCombo.setSelectedIndex(owner.accountCombo
					.getSelectedIndex());
			owner.accountCombo.hidePopup();
			owner.stockCombo.requestFocus();
		} else if (actionevent.getSource() instanceof FormattedNumberField) {
			// Any exception from commitEdit is ignored, so invalid input gives no message here.
			try {
				((FormattedNumberField) actionevent.getSource()).commitEdit();
			} catch (Exception exception) {
			}
		}
	}
}
