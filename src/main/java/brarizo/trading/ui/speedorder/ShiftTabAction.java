/*
 * Swing action for Shift+Tab on the panel's combo editors that moves focus backward: client to
 * account, stock to client, board to stock, side to board, order type to status, and status to
 * entry-by.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShiftTabAction extends AbstractAction {

	final OrderPanel owner;

	ShiftTabAction(OrderPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.log.info("shiftTabAction " + e.getSource());
		// Sources are tested from top to bottom and the first match wins. Unmatched sources are
		// only logged.
		if (e.getSource().equals(owner.clientCombo.getEditorField())) {
			owner.clientCombo.hidePopup();
			owner.accountCombo.getEditorField().requestFocus();
		} else if (e.getSource().equals(owner.stockCombo.getEditorField())) {
			// Selecting all of the client editor's text lets typing replace the current client at
			// once.
			owner.stockCombo.hidePopup();
			owner.clientCombo.getEditorField().requestFocus();
			owner.clientCombo.getEditorField().selectAll();
		} else if (e.getSource().equals(owner.boardCombo.getEditorField())) {
			owner.boardCombo.setSelectedIndex(owner.boardCombo.getSelectedIndex());
			owner.boardCombo.hidePopup();
			owner.stockCombo.requestFocus();
		} else if (e.getSource().equals(owner.sideCombo.getEditorField())) {
			// Setting the current index again commits the editor's value before the popup closes.
			// The status and order-type branches do the same.
			owner.sideCombo.setSelectedIndex(owner.sideCombo.getSelectedIndex());
			owner.sideCombo.hidePopup();
			owner.boardCombo.requestFocus();
		} else if (e.getSource().equals(owner.statusCombo.getEditorField())) {
			owner.statusCombo.setSelectedIndex(owner.statusCombo.getSelectedIndex());
			owner.statusCombo.hidePopup();
			owner.entryByField.requestFocus();
		} else if (e.getSource().equals(owner.orderTypeCombo.getEditorField())) {
			owner.orderTypeCombo.setSelectedIndex(owner.orderTypeCombo.getSelectedIndex());
			owner.orderTypeCombo.hidePopup();
			owner.statusCombo.requestFocus();
		} else if (e.getSource().equals(owner.boardCombo.getEditorField())) {
			owner.boardCombo.setSelectedIndex(owner.boardCombo.getSelectedIndex());
			owner.boardCombo.hidePopup();
			owner.orderTypeCombo.requestFocus();
		}
	}
}
