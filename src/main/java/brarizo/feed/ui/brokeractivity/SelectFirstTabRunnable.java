/*
 * Selects the first tab, index 0, of the owner panel's tabbed pane when run.
 */
package brarizo.feed.ui.brokeractivity;

class SelectFirstTabRunnable implements Runnable {
	final TopStockPanel owner;

	SelectFirstTabRunnable(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tabs.setSelectedIndex(0);
	}
}
