/*
 * Forwards a button press to the connection panel's addQueueItem, which appends the trimmed queue
 * input text.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddQueueItemListener implements ActionListener {
	final FeedConnectionPanel owner;

	AddQueueItemListener(FeedConnectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.addQueueItem();
	}
}
