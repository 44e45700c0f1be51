package brarizo.feed.ui.brokeractivity;

/**
 * Clears the table on the event thread before the query reply is loaded.
 */
class ClearRowsTask implements Runnable {

	final QueryRunnable task;

	ClearRowsTask(QueryRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.task.panel.tableModel.clearRows();
	}
}
