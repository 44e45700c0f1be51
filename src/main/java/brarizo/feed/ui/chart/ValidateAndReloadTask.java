/*
 * Runs on the Swing thread. It rejects a range whose end precedes its start; otherwise it locks
 * the inputs, trims and upper-cases the code text, records it as the submitted list, clears old
 * series and starts a new load.
 */
package brarizo.feed.ui.chart;

import java.awt.Component;
import java.util.Date;

import com.brarizo.ux.dialogs.AppUtils;

class ValidateAndReloadTask implements Runnable {
	final ChartComparePanel owner;

	ValidateAndReloadTask(ChartComparePanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (((Date) owner.toDate.getValue()).getTime() < ((Date) owner.fromDate.getValue()).getTime()) {
			AppUtils.showMessage("Aborted, please enter valid date parameter", (Component) null);
			return;
		}
		owner.setInputsEnabled(false);
		String text = owner.stockField.getText().trim().toUpperCase();
		owner.stockField.setText(text);
		owner.stockList = text;
		owner.seriesCollection.removeAllSeries();
		owner.loadStock(owner.stockList);
	}
}
