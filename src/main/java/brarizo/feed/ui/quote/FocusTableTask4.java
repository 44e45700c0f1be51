package brarizo.feed.ui.quote;

/**
 * Runnable that asks for keyboard focus on the quote summary panel's inner table.
 */
class FocusTableTask4 implements Runnable {
	final QuoteSummaryPanel owner;
	
	FocusTableTask4(QuoteSummaryPanel owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
    	owner.table.getTable().requestFocus();
	}

}
