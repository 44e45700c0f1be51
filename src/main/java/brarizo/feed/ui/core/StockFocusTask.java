/*
 * Runnable, posted by loadData, that gives keyboard focus to the stock entry text field.
 */
package brarizo.feed.ui.core;

class StockFocusTask implements Runnable {
	final StockEntryDialog owner;
	
	StockFocusTask(StockEntryDialog owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void run()
	{
	    owner.stockField.requestFocus();
	}
}
