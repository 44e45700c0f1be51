/*
 * Switches the panel to a new stock and board. When either differs from the current pair, it
 * unsubscribes the old stock and stores the new pair. It then points the bid and offer quote
 * models' filters at that pair, notifies their listeners, subscribes the new stock and refreshes
 * the summary. In every case it then updates the index-code labels and the bell button, and
 * refreshes the change quote when the code is non-empty.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

class QuoteChangeTask2 implements Runnable {
	final String stockCode;
	final String boardCode;
	final UIEntryOrderSimple panel;

	QuoteChangeTask2(UIEntryOrderSimple panel, String stockCode, String boardCode) {
		this.panel = panel;
		this.stockCode = stockCode;
		this.boardCode = boardCode;
	}

	/**
	 * Change QUOTE field.
	 */
	@Override
	public void run() {

		String newStockCode = stockCode.trim().toUpperCase();
		panel.logger.info("------- test changeQuote ------ " + panel.stockCode + ":" + panel.boardCode + ":new=" + newStockCode + ":"
				+ boardCode);
		// The stock codes are compared trimmed and upper-cased, but boardCode is normalised only
		// on the panel side, so a passed "rg" against a stored "RG" counts as a change.
		if (!panel.stockCode.toUpperCase().trim().equals(newStockCode) || !panel.boardCode.toUpperCase().trim().contentEquals(boardCode)) {
			// remove old stock on register
			newStockCode = newStockCode.trim().toUpperCase();
			// The old code is unsubscribed only if one was set, and before panel.stockCode is
			// overwritten.
			if (!panel.stockCode.equals("")) {
				panel.unsubscribeStock();
			}

			// The stock code is stored trimmed and upper-cased, while the board is stored exactly
			// as passed.
			panel.stockCode = newStockCode;
			panel.boardCode = boardCode;
			panel.logger.info("------- test345 changeQuote ------ " + panel.stockCode + ":" + panel.boardCode + ":new=" + newStockCode + ":"
					+ boardCode);
			((FilterRule) panel.bidQuoteModel.getFilterValue("stock")).setValue(newStockCode);
			((FilterRule) panel.bidQuoteModel.getFilterValue("bo")).setValue("B");
			((FilterRule) panel.bidQuoteModel.getFilterValue("board")).setValue(boardCode);
			((FilterRule) panel.offerQuoteModel.getFilterValue("stock")).setValue(newStockCode);
			((FilterRule) panel.offerQuoteModel.getFilterValue("bo")).setValue("O");
			((FilterRule) panel.offerQuoteModel.getFilterValue("board")).setValue(boardCode);
			panel.bidQuoteModel.notifyListeners();
			panel.offerQuoteModel.notifyListeners();
			if (!panel.stockCode.equals("")) {
				panel.subscribeStock();
			}

			panel.refreshStockSummary();

		}
		panel.logger.info("changeQuote with stock " + stockCode.isEmpty());

		panel.quantityText.setText(StockInfoRenderer.getIndexCodes(newStockCode));
		// The bell shows only when the stock has non-empty status text.
		if (!StockInfoRenderer.getStatusText(newStockCode).isEmpty()) {
			panel.bellButton.setVisible(true);
		} else {
			panel.bellButton.setVisible(false);
		}
		panel.headerRightLabel.setText(StockInfoRenderer.getIndexCodes(newStockCode));

		// The raw, untrimmed parameter is tested and passed here, not newStockCode.
		if (!stockCode.isEmpty()) {
			panel.refreshChangeQuote(stockCode);
		}
	}
}
