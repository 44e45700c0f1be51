/*
 * Shows a failure message with no parent window; QueryRunnable posts it to the event thread after
 * an exception.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;

class FailureNotifier implements Runnable {
	final QueryRunnable task;
	
	FailureNotifier(QueryRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		AppUtils.showMessage("failed, please try again", (Component) null);
	}
}
