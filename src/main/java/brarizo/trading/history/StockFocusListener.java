/*
 * Runs the same stock filter update as StockFilterAction when the stock field loses focus. Typing
 * a code and leaving the field filters both models without a click.
 */
package brarizo.trading.history;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import com.brarizo.ux.ui.FilterRule;

class StockFocusListener extends FocusAdapter {

	final OrderHistoryPanel owner;

	StockFocusListener(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent e) {

		// Blank text and "all" in any case both give a null rule; otherwise the trimmed,
		// upper-cased text is used, so " xyz" becomes "XYZ". The trade model is notified before
		// the order model here.
		String str = owner.stockField.getEnteredText().trim();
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
