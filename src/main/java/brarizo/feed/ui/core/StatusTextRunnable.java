/*
 * Task that showStatus queues with invokeLater to set the reconnect window's status label to the
 * stored text.
 */
package brarizo.feed.ui.core;

class StatusTextRunnable implements Runnable {

	final FeedReconnectWindow window;
	final String text;

	StatusTextRunnable(FeedReconnectWindow window, String text) {
		this.window = window;
		this.text = text;
	}

	@Override
	public void run() {
		window.statusLabel.setText(text);
	}
}
