package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brarizo.ux.ui.FilterRule;

class BosFilterAction implements ActionListener {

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
		((FilterRule) owner.orderModel.getFilter("bos")).setValue(owner.bosField.getSelectedIndex() == 0 ? null : owner.getBosFilter());
		owner.orderModel.applyFilter();
		((FilterRule) owner.tradeModel.getFilter("bos")).setValue(owner.bosField.getSelectedIndex() == 0 ? null : owner.getBosFilter());
		owner.tradeModel.applyFilter();
		owner.updateOrderSummary();
		owner.updateTradeTotals();
	}

}
