/*
 * Runnable posted by loadData that puts keyboard focus in the socket entry field.
 */
package brarizo.feed.ui.core;

class FocusSocketInputTask implements Runnable {
	final FeedConnectionPanel owner;

	FocusSocketInputTask(FeedConnectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.socketInput.requestFocus();
	}
}
