package brarizo.trading.ui;

import brarizo.feed.model.StockInfoRenderer;
import com.brarizo.ux.ui.FilterRule;

/**
 * Event-thread task of the neg deal entry for a new stock code: moves the bid and offer tables and
 * the summary subscription to the stock, then refreshes the quote labels.
 */
class StockCodeChangeTask implements Runnable {
	final StockQuotePanel panel;
	final String code;

	StockCodeChangeTask(StockQuotePanel panel, String code) {
		this.panel = panel;
		this.code = code;
	}

	@Override
	public void run() {
		String stock = code.trim().toUpperCase();
		if (!panel.subscribedKey.toUpperCase().trim().equals(stock)) {
			if (!panel.subscribedKey.equals("")) {
				panel.unsubscribePortfolio();
			}
			panel.subscribedKey = stock;
			((FilterRule) panel.bidQuote.getFilterValue("stock")).setValue(stock);
			((FilterRule) panel.bidQuote.getFilterValue("bo")).setValue("B");
			((FilterRule) panel.offerQuote.getFilterValue("stock")).setValue(stock);
			((FilterRule) panel.offerQuote.getFilterValue("bo")).setValue("O");
			panel.bidQuote.notifyListeners();
			panel.offerQuote.notifyListeners();
			if (!panel.subscribedKey.equals("")) {
				panel.subscribePortfolio();
			}
			panel.refreshLater();
		}
		panel.stockLotField.setText(StockInfoRenderer.getIndexCodes(stock));
	}
}
