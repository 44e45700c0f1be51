package brarizo.trading.ui.entryorder;

import com.brarizo.ux.ui.FilterRule;

/**
 * Switches the form to a new stock symbol, rebinding it and re-filtering the buy ("B") and sell
 * ("O") tables.
 */
class StockSymbolChanger implements Runnable {
	final String symbol;


	final UIEntryOrder owner;

	StockSymbolChanger(UIEntryOrder outer,String s) {
		owner = outer;
		symbol = s;
	}



	@Override
	public void run() {
		String s = symbol.trim().toUpperCase();
		// The same symbol, compared trimmed and upper-cased, returns early without touching
		// bindings or filters.
		if(owner.currentStock.toUpperCase().trim().equals(s)) {
			return;		 
		}

		String ss = s.trim().toUpperCase();
		// Unbinding happens only when a stock was set; an empty code means nothing is bound.
		if(!owner.currentStock.equals(""))
			owner.unbindStock();

		owner.currentStock = ss;
		((FilterRule)owner.buyFilterModel.getFilter("stock")).setValue(ss);
		((FilterRule)owner.buyFilterModel.getFilter("bo")).setValue("B");
		((FilterRule)owner.sellFilterModel.getFilter("stock")).setValue(ss);
		((FilterRule)owner.sellFilterModel.getFilter("bo")).setValue("O");
		owner.buyFilterModel.applyFilter();
		owner.sellFilterModel.applyFilter();

		if(!owner.currentStock.equals(""))
			owner.bindStock();
		owner.refreshTables();

	}}
