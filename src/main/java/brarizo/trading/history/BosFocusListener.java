/*
 * Updates the "bos" filter rule of both history models when the bos combo box loses focus, so the
 * filter follows the field without a separate action.
 */
package brarizo.trading.history;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import com.brarizo.ux.ui.FilterRule;

class BosFocusListener extends FocusAdapter {

	final OrderHistoryPanel owner;

	BosFocusListener(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	/**
	 * Index 0 maps to null, and any other index to owner.getBosFilter(). Each model is notified
	 * right after its own rule is set, and the summary and totals are updated last.
	 */
	public void focusLost(FocusEvent e) {

		((FilterRule) owner.orderModel.getFilterValue("bos")).setValue(owner.bosField.getSelectedIndex() == 0 ? null : owner.getBosFilter());
		owner.orderModel.notifyListeners();
		((FilterRule) owner.tradeModel.getFilterValue("bos")).setValue(owner.bosField.getSelectedIndex() == 0 ? null : owner.getBosFilter());
		owner.tradeModel.notifyListeners();
		owner.updateOrderSummary();
		owner.updateTradeTotals();
	}
}
