/*
 * Carries the sums computed by updateTotals to the event thread and writes them, formatted with
 * the panel's NUMBER_FORMAT, into the two footer labels.
 */
package brarizo.feed.ui.brokeractivity;

class TotalsUpdateTask implements Runnable {

	final BrokerSummaryPanel panel;
	final double totalValue;
	final double totalLot;

	TotalsUpdateTask(BrokerSummaryPanel panel, double valueSpread, double lotSpread) {
		this.panel = panel;
		this.totalValue = valueSpread;
		this.totalLot = lotSpread;
	}

	@Override
	public void run() {
		panel.totalValueLabel.setText(BrokerSummaryPanel.NUMBER_FORMAT.format(totalValue));
		panel.totalLotLabel.setText(BrokerSummaryPanel.NUMBER_FORMAT.format(totalLot));
	}

}
