/*
 * Runs later on the event thread and allows row selection only while the panel's scrolling is off.
 */
package brarizo.feed.ui.trade;

class ApplyScrollStateTask implements Runnable {
	final LiveTradePanel panel;

	ApplyScrollStateTask(LiveTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.table.getTable().setRowSelectionAllowed(!panel.scrolling);
	
	}
}
