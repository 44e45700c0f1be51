/*
 * Task that focuses the reconnect window's Cancel button; createContent must have built the button
 * first.
 */
package brarizo.feed.ui.core;

class ReconnectFocusRunnable implements Runnable {

	final FeedReconnectWindow window;

	ReconnectFocusRunnable(FeedReconnectWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.cancelButton.requestFocus();
	}
}
