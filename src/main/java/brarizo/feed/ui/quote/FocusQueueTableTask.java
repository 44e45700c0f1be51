/*
 * Moves keyboard focus to the quote table of the given UIQueueOrder panel.
 */
package brarizo.feed.ui.quote;

class FocusQueueTableTask implements Runnable {
	final UIQueueOrder panel;

	FocusQueueTableTask(UIQueueOrder panel) {
		this.panel = panel;
	}
	@Override
	public void run() {
		panel.quoteTable.getTable().requestFocus();
	}
}
