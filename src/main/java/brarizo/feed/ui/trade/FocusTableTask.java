/*
 * Queued by LiveTradePanel.loadData to focus its table on the event thread.
 */
package brarizo.feed.ui.trade;

class FocusTableTask implements Runnable {
	final LiveTradePanel panel;

	FocusTableTask(LiveTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.table.getTable().requestFocus();

	}
}
