/*
 * Switches an order entry panel to a new stock: it unsubscribes the old quotes and points the bid
 * and offer stock filters at the new code, with sides "B" and "O". It then notifies listeners,
 * resubscribes for a non-empty code and requests a summary.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

class QuoteChanger implements Runnable {
	final String quote;
	final OrderEntryPanel panel;
	QuoteChanger(OrderEntryPanel panel, String quote){
		this.panel = panel;
		this.quote = quote;
	}
	public void run() {
		String selected = quote.trim().toUpperCase();
		
		// The comparison ignores case and surrounding spaces, so a code that differs only in these
		// leaves the subscription alone and only logs.
		if (!panel.subscribedStock.toUpperCase().trim().equals(selected)) {
	    String quote = selected.trim().toUpperCase();
	    if (!panel.subscribedStock.equals(""))    panel.unsubscribeQuotes();
	    panel.subscribedStock = quote;
	    
	    ((FilterRule) panel.bidQuote.getFilterValue("stock")).setValue(quote);
	    ((FilterRule) panel.bidQuote.getFilterValue("bo")).setValue("B");
	    ((FilterRule) panel.offerQuote.getFilterValue("stock")).setValue(quote);
	    ((FilterRule) panel.offerQuote.getFilterValue("bo")).setValue("O");
	    panel.bidQuote.notifyListeners();
	    panel.offerQuote.notifyListeners();
	    // An empty code still clears the filters, but no new subscription is made.
	    if (!panel.subscribedStock.equals("")) {
		    panel.subscribeQuotes();
	    }
	    panel.requestSummary();
    }
    
    panel.logger.info("changequote ---- :"+selected+":"+StockInfoRenderer.getIndexCodes(selected));
	   
	}
	
}
