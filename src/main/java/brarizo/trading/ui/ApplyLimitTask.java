package brarizo.trading.ui;

class ApplyLimitTask implements Runnable{
	final FetchLimitTask task;
	ApplyLimitTask(FetchLimitTask t){
		this.task = t;
	}
	@Override
	public void run() {
		if(TradingLimitWindow.fetchLimit!=null)task.listener.window.fillForm(TradingLimitWindow.fetchLimit);
		task.listener.window.refreshButton.setEnabled(true);
	}
}
