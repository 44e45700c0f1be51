/*
 * Re-enables the search button; StockLoadTask queues this on the event thread after each load,
 * whether it failed or not.
 */
package brarizo.feed.ui.foreign;

class StockLoadDoneTask implements Runnable {
    final StockLoadTask loadTask;
    
	StockLoadDoneTask(StockLoadTask stockLoadTask) {
        loadTask = stockLoadTask;
    }

	@Override
	public void run() {
        loadTask.changeTask.panel.searchButton.setEnabled(true);
    }
}
