/*
 * Runs on the Swing thread after a fetch: it fills the form from any fetched limit and re-enables
 * Refresh.
 */
package brarizo.trading.ui;

class ApplyLimitTask implements Runnable{
	final FetchLimitTask task;
	ApplyLimitTask(FetchLimitTask task){
		this.task = task;
	}
	@Override
	public void run() {
		if(TradingLimitWindow.fetchLimit!=null)task.listener.window.fillForm(TradingLimitWindow.fetchLimit);
		task.listener.window.refreshButton.setEnabled(true);
	}
}
