/*
 * Points the owning TimeTradePanel at a new stock code and price. It swaps the history
 * subscription, restarts paging, and updates both view filters, the labels and the title. The
 * event-thread step that re-enables the fields runs either way, even when the request matches what
 * is already shown.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.StockInfoRenderer;

import javax.swing.SwingUtilities;

import com.brarizo.ux.ui.FilterRule;

class SubscribeTask implements Runnable {
	SubscribeTask(TimeTradePanel panel, String stockCode, Double price) {
		this.owner = panel;
		this.stockCode = stockCode;
		this.price = price;
	}

	@Override
	public void run() {
		// The update needs a non-empty code and a positive price, and either the code or the price
		// must differ from the current one. For example, the same code with 1500 against 1450
		// passes, while a price of 0 never does.
		if (stockCode.length() > 0 && !owner.stockCode.equals(stockCode) && price.doubleValue() > 0.0D || price.doubleValue() > 0.0D && stockCode.length() > 0 && price.doubleValue() != owner.price.doubleValue()) {
			// The old TH key is dropped only when a code was already set. It was subscribed with offset 0
			// and nextLimit pageSize; FetchMoreTask3 moves both afterwards.
			if(owner.stockCode.length()>0)
			{
				 ((BrariZoContext)owner.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TH,(new StringBuilder(String.valueOf(FeedManager.TYPE_TH))).append("|"+owner.stockCode+"|0|"+owner.pageSize+"|"+owner.price).toString());
			}			
			owner.stockCode = stockCode;
			owner.price = price;
			owner.offset = 0;
			// Code, price and paging are all set before the subscribe key is built, because that
			// key embeds the code, offset, nextLimit and price.
			owner.nextLimit = owner.pageSize;
			((FilterRule)owner.summaryView.getFilterValue("stock")).setValue(stockCode);
			owner.summaryView.notifyListeners();
			((FilterRule)owner.tradeView.getFilterValue("stock")).setValue(stockCode);
			((FilterRule)owner.tradeView.getFilterValue("price")).setValue(price);
			owner.tradeView.notifyListeners();
			owner.hintLabel.setText(owner.lookupStockName(stockCode));
			// The title reads owner.price, which now holds the new price.
			owner.setTitle(owner.stockCode+" Time & Trade Summary at "+TimeTradePanel.numberFormat.format(owner.price.doubleValue()));
			((BrariZoContext)owner.windowManager).getFeedContext().subscribe(FeedManager.TYPE_TH,(new StringBuilder(String.valueOf(FeedManager.TYPE_TH))).append("|"+owner.stockCode+"|"+owner.offset+"|"+owner.nextLimit+"|"+owner.price).toString());
			owner.infoLabel.setText(StockInfoRenderer.getIndexCodes(stockCode));
			owner.logger.info("sub "+owner.stockCode+":"+owner.offset+":"+owner.nextLimit+":"+owner.price );
		}
		// This is outside the if, so the fields are re-enabled whether or not anything changed.
		SwingUtilities.invokeLater(new SubscribeUiTask(this));
	}

	final String stockCode;
	final Double price;
	final TimeTradePanel owner;
}
