/*
 * Switches the order entry window to the stock in the given text. When the trimmed, upper-cased
 * code differs from the current one, it unsubscribes the old stock and stores the new code and
 * board. It then points the bid (bo "B") and offer (bo "O") quote filters at them, notifies both
 * models, subscribes and refreshes the summary. The index labels and bell button are updated on
 * every run, even when the stock is unchanged.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

class QuoteChangeTask implements Runnable {
	
	final String stockText;
	final String board;
	final UIEntryOrderSimple owner;
	
	QuoteChangeTask(UIEntryOrderSimple owner, String text, String board){
		this.owner = owner;
		this.stockText= text;	
		this.board = board;
	}
	@Override
	public void run() {
        String stockCode=stockText.trim().toUpperCase();
        // The comparison ignores case and surrounding spaces, so "abc " against a current "ABC"
        // changes nothing.
        if (!owner.stockCode.toUpperCase().trim().equals(stockCode)){
            stockCode =stockCode.trim().toUpperCase();
            // An empty current code means nothing is subscribed yet, so unsubscribing is skipped.
            if (!owner.stockCode.equals(""))
            	owner.unsubscribeStock();
            
            owner.stockCode = stockCode;
            owner.boardCode=board;
            ((FilterRule)owner.bidQuoteModel.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule)owner.bidQuoteModel.getFilterValue("bo")).setValue("B");
            ((FilterRule)owner.bidQuoteModel.getFilterValue("board")).setValue(board);
            
            ((FilterRule)owner.offerQuoteModel.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule)owner.offerQuoteModel.getFilterValue("bo")).setValue("O");
            ((FilterRule)owner.offerQuoteModel.getFilterValue("board")).setValue(board);
            
            // The rules were changed in place, and the models refilter only once their listeners
            // are notified.
            owner.bidQuoteModel.notifyListeners();
    		owner.offerQuoteModel.notifyListeners();
    		// A cleared stock field leaves the code empty and subscribes to nothing.
    		if (!owner.stockCode.equals(""))
            	owner.subscribeStock();
    		owner.refreshStockSummary();
        }
        
        owner.logger.info("changeQuote with stock " + stockText.isEmpty());
        owner.quantityText.setText(StockInfoRenderer.getIndexCodes(stockCode));
        
        // The bell button is shown only when the stock has a non-empty status text.
        String statusText = StockInfoRenderer.getStatusText(stockCode);
        if (!statusText.isEmpty()){
        	owner.bellButton.setVisible(true);
        }
        else 
        	owner.bellButton.setVisible(false);
        
        owner.headerRightLabel.setText(StockInfoRenderer.getIndexCodes(stockCode));
	}
	

}
