/*
 * Finishes a trade request on the event thread: it logs, renotifies the searchParams listeners,
 * clears the trade listener and re-enables the controls that SearchActionListener3 disabled.
 */
package brarizo.trading.ui;

class TradeRequestDoneRunnable implements Runnable {
	final TradeRequestRunnable task;

	TradeRequestDoneRunnable(final TradeRequestRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.listener.panel.logger.info("done request");
		this.task.listener.panel.searchParams.notifyListeners();
		this.task.listener.panel.tradeListener.clear();
		this.task.listener.panel.setControlsEnabled(true);
	}
}
