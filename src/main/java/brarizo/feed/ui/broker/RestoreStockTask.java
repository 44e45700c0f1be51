/*
 * Reapplies the stock saved in layout: clears selectedStock so the search treats the code as new,
 * fills the field and queues a search.
 */
package brarizo.feed.ui.broker;

class RestoreStockTask implements Runnable {
    final BrokerActivityPanel owner;
    
    RestoreStockTask(BrokerActivityPanel panel) {
        this.owner = panel;
    }

	@Override
	public void run() {
        if (owner.layout.get("stock") != null) {
            owner.selectedStock = "";
            owner.stockInput.setText( (String) owner.layout.get("stock"));
            owner.scheduleSearch();
        }
	}

}
