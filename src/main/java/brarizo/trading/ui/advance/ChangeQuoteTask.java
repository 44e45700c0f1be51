/*
 * Points the form's bid and offer quote tables at a new stock code. It resubscribes only when the
 * trimmed, upper-cased code differs from the current one. It always updates the bell button and
 * the index label for that code.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

class ChangeQuoteTask implements Runnable {

	final String quoteCode;
	final EntryOrderPanel form;

	ChangeQuoteTask(EntryOrderPanel form, String quoteCode) {
		this.form = form;
		this.quoteCode = quoteCode;
	}

	public void run() {
		String stockCode = quoteCode.trim().toUpperCase();
		// Case and outer spaces are ignored, so " abc" after "ABC" leaves the subscription and
		// filters untouched.
		if (!form.stockCode.toUpperCase().trim().equals(stockCode)) {
			stockCode = stockCode.trim().toUpperCase();
			if (!form.stockCode.equals("")) {
				form.unsubscribeQuote();
			}
			form.stockCode = stockCode;
			((FilterRule) form.bidQuoteModel.getFilterValue("stock")).setValue(stockCode);
			((FilterRule) form.bidQuoteModel.getFilterValue("bo")).setValue("B");
			((FilterRule) form.offerQuoteModel.getFilterValue("stock")).setValue(stockCode);
			((FilterRule) form.offerQuoteModel.getFilterValue("bo")).setValue("O");
			form.bidQuoteModel.notifyListeners();
			form.offerQuoteModel.notifyListeners();
			// A blank code sets the filters to an empty stock without subscribing.
			if (!form.stockCode.equals("")) {
				form.subscribeQuote();
			}
			form.refreshQuote();
		}
		form.logger.info("changeQuote with stock " + stockCode);
		if (!StockInfoRenderer.getStatusText(stockCode).isEmpty()) {
			form.bellButton.setVisible(true);
		} else {
			form.bellButton.setVisible(false);
		}
		form.thirdLabel2.setText(StockInfoRenderer.getIndexCodes(stockCode));
	}

}
