/*
 * Shows a no-data message with no parent window; QueryRunnable posts it when the history request
 * returns null.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;

class NoDataNotifier implements Runnable {

	final QueryRunnable task;
	
	NoDataNotifier(QueryRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		AppUtils.showMessage("no data available", (Component) null);
	}
}
