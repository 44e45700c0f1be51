/*
 * Forwards a press to moveQueueUp, which swaps the selected queue entry with the previous one.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueueUpListener implements ActionListener {
	final FeedConnectionPanel owner;

	QueueUpListener(FeedConnectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.moveQueueUp();
	}
}
