/*
 * Requests keyboard focus for the JTable inside StockListPanel's stock table component.
 */
package brarizo.feed.ui.brokeractivity;

class FocusTableTask implements Runnable {

	final StockListPanel host;

	FocusTableTask(StockListPanel host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.stockTable.getTable().requestFocus();
	}
}
