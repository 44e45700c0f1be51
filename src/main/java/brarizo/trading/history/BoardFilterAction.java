/*
 * Sets the "board" filter rule of both history models from the board combo box, then refreshes the
 * order summary and the trade totals.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brarizo.ux.ui.FilterRule;

class BoardFilterAction implements ActionListener {

	final OrderHistoryPanel owner;

	BoardFilterAction(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	/**
	 * Selected index 0 sets the rule to null, and any other index uses owner.getBoardFilter(). The
	 * order model is set and notified first, then the trade model.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		((FilterRule) owner.orderModel.getFilterValue("board")).setValue(owner.boardField.getSelectedIndex() == 0 ? null : owner.getBoardFilter());
		owner.orderModel.notifyListeners();
		((FilterRule) owner.tradeModel.getFilterValue("board")).setValue(owner.boardField.getSelectedIndex() == 0 ? null : owner.getBoardFilter());
		owner.tradeModel.notifyListeners();
		owner.updateOrderSummary();
		owner.updateTradeTotals();
	}

}
