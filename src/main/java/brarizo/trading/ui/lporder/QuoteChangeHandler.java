/*
 * Applies a newly chosen stock code to the form. When the code differs from the previous one, it
 * unsubscribes the old quote and points both quote panels' filters at the new code, bid as "B" and
 * offer as "O". It then notifies the panels, subscribes the new quote and refreshes the summary.
 * In every case it updates the bell button and the index-code sub-label.
 */
package brarizo.trading.ui.lporder;

import com.brarizo.ux.ui.FilterRule;
import brarizo.feed.model.StockInfoRenderer;

class QuoteChangeHandler implements Runnable {

	final String stockCode;
	final LiquidityOrderForm panel;
	QuoteChangeHandler(LiquidityOrderForm panel, String stockCode){
		this.panel=panel;
		this.stockCode=stockCode;
	}
	@Override
	public void run() {
		String scd = stockCode.trim().toUpperCase();
		// The comparison ignores case and surrounding spaces on both sides. For example, " bbca "
		// after "BBCA" counts as no change, so only the bell and sub-label are refreshed.
		if(!panel.prevStockCode.toUpperCase().trim().equals(scd)) {
			scd = scd.trim().toUpperCase();
			
			// An empty previous code means no subscription is active, so there is nothing to
			// unsubscribe.
			if(!panel.prevStockCode.equals("")){
			panel.unsubscribeQuote();
			}
		
			// prevStockCode is set before the filters and subscription, so the blank-code test
			// below checks the new code.
			panel.prevStockCode = scd;	
			((FilterRule)panel.bidQuotePanel.getFilterValue("stock")).setValue(scd);
			((FilterRule)panel.bidQuotePanel.getFilterValue("bo")).setValue("B");
			
			((FilterRule)panel.offerQuotePanel.getFilterValue("stock")).setValue(scd);
			((FilterRule)panel.offerQuotePanel.getFilterValue("bo")).setValue("O");
			
			panel.bidQuotePanel.notifyListeners();
			panel.offerQuotePanel.notifyListeners();
		
			if(!panel.prevStockCode.equals("")){
				panel.subscribeQuote();	
			}
			panel.refreshStockSummary();
		}
		panel.logger.info("changeQuote with stock "+stockCode.isEmpty());
		// The bell is visible only when StockInfoRenderer returns a non-empty status text for the
		// normalized code.
		if(!StockInfoRenderer.getStatusText(scd).isEmpty()){
			panel.bellButton.setVisible(true);
		}else{
			panel.bellButton.setVisible(false);
		}
		panel.titleSubLabel.setText(StockInfoRenderer.getIndexCodes(scd));
	}

}
