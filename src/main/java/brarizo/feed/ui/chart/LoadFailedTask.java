package brarizo.feed.ui.chart;

import com.brarizo.ux.dialogs.AppUtils;

/**
 * Runnable that clears the host panel's chart after a failed load, enables its inputs again and
 * reports the failure.
 */
class LoadFailedTask implements Runnable {

	final LoadSeriesTask host;

	LoadFailedTask(LoadSeriesTask host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.owner.seriesCollection.removeAllSeries();
		host.owner.setInputsEnabled(true);
		host.owner.stockField.selectAll();
		host.owner.stockList = "";
		AppUtils.showMessage("failed, please try again", host.owner.form);
	}
}
