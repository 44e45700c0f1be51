/*
 * Retry task that sleeps one second, ignoring any interruption, then passes the window's current
 * attempt count to the feed context's selectTab.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

class RetryDelayRunnable implements Runnable {

	final FeedReconnectWindow window;

	RetryDelayRunnable(FeedReconnectWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (final Exception ex) {
		}
		((BrariZoContext) window.windowManager).getFeedContext().selectTab(window.attempts);
	}
}
