/*
 * Re-enables the broker panel's inputs, reaching the panel through the QueryRunnable and its
 * QueryTask.
 */
package brarizo.feed.ui.brokeractivity;

class ResetInputsTask implements Runnable {
	
	final QueryRunnable task;

	ResetInputsTask(QueryRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.task.panel.setInputsEnabled(true);
	}
}
