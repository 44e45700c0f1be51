/*
 * Forwards a press to moveQueueDown, which swaps the selected queue entry with the next one.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueueDownListener implements ActionListener {
	final FeedConnectionPanel owner;

	QueueDownListener(FeedConnectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.moveQueueDown();
	}
}
