/*
 * Copies the owner panel's bos selection into the "bos" filter rule of both its order and trade
 * models, notifying each model right after its rule changes, then refreshes the panel's order
 * summary and trade totals.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brarizo.ux.ui.FilterRule;

class BosFilterAction implements ActionListener {

	/**
	 * The panel whose bosField, getBosFilter(), both models and refresh methods this listener uses
	 * directly.
	 */
	final OrderHistoryPanel owner;

	BosFilterAction(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	/**
	 * Same rule as BosFocusListener: index 0 clears the filter on both models, then the totals are
	 * recomputed.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		((FilterRule) owner.orderModel.getFilterValue("bos")).setValue(owner.bosField.getSelectedIndex() == 0 ? null : owner.getBosFilter());
		owner.orderModel.notifyListeners();
		((FilterRule) owner.tradeModel.getFilterValue("bos")).setValue(owner.bosField.getSelectedIndex() == 0 ? null : owner.getBosFilter());
		owner.tradeModel.notifyListeners();
		// Runs only after both models have their new bos rule and have been notified.
		owner.updateOrderSummary();
		owner.updateTradeTotals();
	}

}
