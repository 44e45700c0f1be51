/*
 * Queued by loadData to give keyboard focus to the by-stock table on the event thread.
 */
package brarizo.feed.ui.trade;

class FocusStockTableTask implements Runnable {
	final LiveTradeByStockPanel panel;

	FocusStockTableTask(LiveTradeByStockPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.table.getTable().requestFocus();

	}
}
