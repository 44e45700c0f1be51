/*
 * Runnable posted by loadData that moves keyboard focus to the chart panel's code field.
 */
package brarizo.feed.ui.chart;

class FocusStockFieldTask implements Runnable {
	final ChartComparePanel owner;

	FocusStockFieldTask(ChartComparePanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stockField.requestFocus();
	}
}
