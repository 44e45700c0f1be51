/*
 * Switches the order form to a new stock symbol. It drops the old subscription, points the bid and
 * offer filters at the new code, notifies their listeners, subscribes the new stock and schedules
 * a refresh.
 */
package brarizo.trading.ui.entryorder;

import com.brarizo.ux.ui.FilterRule;

class StockSymbolChanger implements Runnable {
	final String symbol;


	final UIEntryOrder owner;

	StockSymbolChanger(UIEntryOrder owner,String symbol) {
		this.owner = owner;
		this.symbol = symbol;
	}



	@Override
	public void run() {
		String requestedCode = symbol.trim().toUpperCase();
		// The comparison trims and upper-cases both sides, so "abc " against " ABC" returns early.
		if(owner.currentStock.toUpperCase().trim().equals(requestedCode)) {
			return;		 
		}

		String stockCode = requestedCode.trim().toUpperCase();
		// The old subscription is dropped while currentStock still names the old stock.
		if(!owner.currentStock.equals(""))
			owner.unsubscribeStock();

		owner.currentStock = stockCode;
		((FilterRule)owner.bidFilterModel.getFilterValue("stock")).setValue(stockCode);
		((FilterRule)owner.bidFilterModel.getFilterValue("bo")).setValue("B");
		((FilterRule)owner.offerFilterModel.getFilterValue("stock")).setValue(stockCode);
		((FilterRule)owner.offerFilterModel.getFilterValue("bo")).setValue("O");
		owner.bidFilterModel.notifyListeners();
		owner.offerFilterModel.notifyListeners();

		// An empty code leaves nothing subscribed, but the refresh is still scheduled.
		if(!owner.currentStock.equals(""))
			owner.subscribeStock();
		owner.scheduleRefresh();

	}}
