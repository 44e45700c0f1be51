/*
 * Switches the NegDealEntryPanel quote views to a new stock. It compares the trimmed, upper-cased
 * request with subscribedStockKey. On a change it drops the old subscription, points the bid and
 * offer filters at the new stock, subscribes again and schedules a repaint.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

class StockChangeTask implements Runnable {
	final NegDealEntryPanel owner;

	final String newStock;

	StockChangeTask(NegDealEntryPanel panel, String stock) {
		this.owner = panel;
		this.newStock = stock;
	}

	@Override
	public void run() {
		String requested = this.newStock.trim().toUpperCase();
		// Example: a request of " abc " matches a stored "ABC", so nothing happens.
		if (!owner.subscribedStockKey.toUpperCase().trim().equals(requested)) {
			String stock = requested.trim().toUpperCase();
			// An empty key means no stock is subscribed yet, so there is nothing to drop.
			if (!owner.subscribedStockKey.equals("")) {
				owner.unsubscribeQuotes();
			}

			owner.subscribedStockKey = stock;
			((FilterRule) this.owner.bidQuote.getFilterValue("stock"))
					.setValue(stock);
			((FilterRule) this.owner.bidQuote.getFilterValue("bo"))
					.setValue("B");
			((FilterRule) this.owner.offerQuote.getFilterValue("stock"))
					.setValue(stock);
			((FilterRule) this.owner.offerQuote.getFilterValue("bo"))
					.setValue("O");
			// The filters take effect only after notifyListeners. An empty request clears the key
			// and makes no new subscription.
			this.owner.bidQuote.notifyListeners();
			this.owner.offerQuote.notifyListeners();
			if (!this.owner.subscribedStockKey.equals("")) {
				this.owner.subscribeQuotes();
			}

			this.owner.repaintLater();
		}
	}
}
