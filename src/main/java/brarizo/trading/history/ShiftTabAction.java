/*
 * Handles reverse focus travel among the history panel's filter fields. Stock goes to the to-date
 * field, bos goes to board, and board goes back to the stock editor, each closing its open popup
 * first.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShiftTabAction extends AbstractAction {

	final OrderHistoryPanel owner;

	ShiftTabAction(OrderHistoryPanel owner, String text) {
		super(text);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.log.info("shiftTabAction "+e.getSource());
		// The source is compared with each combo's editor field rather than the combo itself. Only
		// events from those editors match, and any other source is only logged.
		if (e.getSource().equals(owner.stockField.getEditorField())) {
			owner.stockField.hidePopup();
			owner.dateToField.requestFocus();
		} else if (e.getSource().equals(owner.bosField.getEditorField())) {
			owner.bosField.setSelectedIndex(owner.bosField.getSelectedIndex());
			owner.bosField.hidePopup();
			owner.boardField.requestFocus();
		} else if (e.getSource().equals(owner.boardField.getEditorField())) {
			owner.boardField.setSelectedIndex(owner.boardField.getSelectedIndex());
			owner.boardField.hidePopup();
			owner.stockField.getEditorField().requestFocus();
		}
	}
}
