/*
 * Focus listener on the order history panel's board combo; it filters both the order and trade
 * models by board, then refreshes the summary and totals.
 */
package brarizo.trading.history;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import com.brarizo.ux.ui.FilterRule;

class BoardFocusListener extends FocusAdapter {

	final OrderHistoryPanel owner;

	BoardFocusListener(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	/**
	 * Repeats BoardFilterAction on focus loss, so leaving the combo applies its selection without
	 * a separate action.
	 */
	public void focusLost(FocusEvent e) {

		((FilterRule) owner.orderModel.getFilterValue("board")).setValue(owner.boardField.getSelectedIndex() == 0 ? null : owner.getBoardFilter());
		// Index 0 sets the rule to null, which removes the board filter, and the model is notified
		// before the next rule changes.
		owner.orderModel.notifyListeners();
		((FilterRule) owner.tradeModel.getFilterValue("board")).setValue(owner.boardField.getSelectedIndex() == 0 ? null : owner.getBoardFilter());
		owner.tradeModel.notifyListeners();
		owner.updateOrderSummary();
		owner.updateTradeTotals();
	}
}
