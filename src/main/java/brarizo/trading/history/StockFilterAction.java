/*
 * Applies the stock field's text as the "stock" filter on both history models on a plain
 * left-button action event. It then notifies the trade and order models and refreshes the summary
 * and totals.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import com.brarizo.ux.ui.FilterRule;

class StockFilterAction implements ActionListener {

	final OrderHistoryPanel owner;

	StockFilterAction(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getModifiers() == InputEvent.BUTTON1_MASK) {

			String str = owner.stockField.getEnteredText().trim();
			// "all" in any letter case counts as empty, so "All " or "ALL" gives a null rule,
			// while " abc " becomes "ABC". The value that is set is read again from the field, not
			// taken from str.
			if (str.toLowerCase().contentEquals("all")) {
				str = "";
			}

			((FilterRule) owner.orderModel.getFilterValue("stock")).setValue(str.equals("") ? null : owner.stockField.getEnteredText().trim().toUpperCase());
			((FilterRule) owner.tradeModel.getFilterValue("stock")).setValue(str.equals("") ? null : owner.stockField.getEnteredText().trim().toUpperCase());
			owner.tradeModel.notifyListeners();
			owner.orderModel.notifyListeners();
			owner.updateOrderSummary();
			owner.updateTradeTotals();
		}
	}
}
