/*
 * Runnable that moves keyboard focus to the inner JTable of the owner panel's all-board table.
 */
package brarizo.feed.ui.brokeractivity;

class FocusAllTableTask implements Runnable{
	final TopStockPanel owner;

	FocusAllTableTask(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		 owner.allTable.getTable().requestFocus();
		
	}
	
}
