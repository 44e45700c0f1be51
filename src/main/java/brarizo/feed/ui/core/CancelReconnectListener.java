/*
 * Cancel handler for the reconnect window: it disposes the dialog, then sets the feed connection's
 * session flag to true.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelReconnectListener implements ActionListener {

	final FeedReconnectWindow window;

	CancelReconnectListener(FeedReconnectWindow window) {
		this.window = window;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		window.dispose();
		((BrariZoContext) window.windowManager).getFeedContext().getConnection().setSessionFlag(true);
	}
}
