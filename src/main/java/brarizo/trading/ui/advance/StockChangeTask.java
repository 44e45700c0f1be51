/*
 * Switches the form to a requested stock code. When the code differs, it moves the quote
 * subscription, points the bid and offer quote models at the new stock, notifies their listeners
 * and refreshes the summary. In every case it then sets the bell button and side label from the
 * stock's status text and index codes.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FilterRule;
import brarizo.feed.model.StockInfoRenderer;

class StockChangeTask implements Runnable{
	final String requestedStock;
	final TrailingStopOrderForm orderForm;
	StockChangeTask(TrailingStopOrderForm orderForm, String requestedStock){
		super();
		this.orderForm = orderForm;
		this.requestedStock = requestedStock;
	}

	@Override
	public void run(){
		String stockCode = requestedStock.trim().toUpperCase();
		// Both sides are trimmed and upper-cased, so " abc" equals "ABC" and triggers no
		// resubscription.
		if(!orderForm.stockCode.toUpperCase().trim().equals(stockCode))
		{
			stockCode = stockCode.trim().toUpperCase();
			// The old code is unsubscribed before stockCode is replaced; this is skipped when no
			// code was set.
			if(!orderForm.stockCode.equals(""))
				orderForm.unsubscribeQuote();
			orderForm.stockCode = stockCode;
			((FilterRule)orderForm.bidQuoteModel.getFilterValue("stock")).setValue(stockCode);
			((FilterRule)orderForm.bidQuoteModel.getFilterValue("bo")).setValue("B");
			((FilterRule)orderForm.offerQuoteModel.getFilterValue("stock")).setValue(stockCode);
			((FilterRule)orderForm.offerQuoteModel.getFilterValue("bo")).setValue("O");
			orderForm.bidQuoteModel.notifyListeners();
			orderForm.offerQuoteModel.notifyListeners();
			if(!orderForm.stockCode.equals(""))
				orderForm.subscribeQuote();
			orderForm.refreshSummary();
		}
		orderForm.logger.info("changeQuote with stock " + requestedStock.isEmpty());
		// The bell shows only when the new code has non-empty status text.
		if(!StockInfoRenderer.getStatusText(stockCode).isEmpty())
			orderForm.bellButton.setVisible(true);
		else
			orderForm.bellButton.setVisible(false);
		String indexCodes = StockInfoRenderer.getIndexCodes(stockCode);
		// shown in the header beside the bell, where the other advanced entry form shows them
		orderForm.titleSideLabel.setText(indexCodes);
	}
}
