/*
 * Re-enables the search button; StockSelectLoadTask queues this on the event thread after every
 * load, whether it failed or not.
 */
package brarizo.feed.ui.foreign;

class StockSelectDoneTask implements Runnable {
    final StockSelectLoadTask loadTask;
    
	StockSelectDoneTask(StockSelectLoadTask stockSelectLoadTask) {
        loadTask = stockSelectLoadTask;
    }

	@Override
	public void run() {
        loadTask.selectTask.panel.searchButton.setEnabled(true);
    }
}
