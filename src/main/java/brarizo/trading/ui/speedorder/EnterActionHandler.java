/*
 * Moves the order panel's entry controls on when Enter is pressed. A button source is clicked. A
 * known combo keeps its current index, closes its popup and hands focus to the next control: board
 * goes to side, side to entry-by, status to order type, and order type back to board. A number
 * field commits its typed value.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterActionHandler extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final OrderPanel owner;

	EnterActionHandler(OrderPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// A button is clicked, so Enter acts like a press.
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).doClick();
		} else if (e.getSource().equals(owner.boardCombo)) {
			// Setting the index the combo already has keeps the current choice as the popup
			// closes.
			owner.boardCombo.setSelectedIndex(owner.boardCombo.getSelectedIndex());
			owner.boardCombo.hidePopup();
			owner.sideCombo.requestFocus();
		} else if (e.getSource().equals(owner.sideCombo)) {
			owner.sideCombo.setSelectedIndex(owner.sideCombo.getSelectedIndex());
			owner.sideCombo.hidePopup();
			owner.entryByField.requestFocus();
		} else if (e.getSource().equals(owner.statusCombo)) {
			owner.statusCombo.setSelectedIndex(owner.statusCombo.getSelectedIndex());
			owner.statusCombo.hidePopup();
			owner.orderTypeCombo.requestFocus();
		} else if (e.getSource().equals(owner.orderTypeCombo)) {
			owner.orderTypeCombo.setSelectedIndex(owner.orderTypeCombo
					.getSelectedIndex());
			owner.orderTypeCombo.hidePopup();
			// Order type passes focus back to board, so the board, side, status and order-type
			// chain wraps around.
			owner.boardCombo.requestFocus();
		} else if (e.getSource().equals(owner.boardCombo)) {
			owner.boardCombo.setSelectedIndex(owner.boardCombo
					.getSelectedIndex());
			owner.boardCombo.hidePopup();
			owner.printButton.requestFocus();
		} else if (e.getSource() instanceof FormattedNumberField) {
			// A failed commit is ignored and focus does not move.
			try {
				((FormattedNumberField) e.getSource()).commitEdit();
			} catch (Exception ex) {
			}
		}
	}
}
