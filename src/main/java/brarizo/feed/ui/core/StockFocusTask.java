package brarizo.feed.ui.core;

class StockFocusTask implements Runnable {
	final StockEntryDialog owner;
	
	StockFocusTask(StockEntryDialog stockentrydialog)
	{
		super();
     	owner = stockentrydialog;
	}
	
	/**
	 * Places the caret in the stock field once the dialog is showing.
	 */
	public void run()
	{
	    owner.stockField.requestFocus();
	}
}
