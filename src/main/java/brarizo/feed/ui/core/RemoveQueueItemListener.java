/*
 * Forwards a press to removeQueueItem, which drops the selected queue entry; without a selection
 * nothing happens.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveQueueItemListener implements ActionListener {
	final FeedConnectionPanel owner;

	RemoveQueueItemListener(FeedConnectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.removeQueueItem();
	}
}
