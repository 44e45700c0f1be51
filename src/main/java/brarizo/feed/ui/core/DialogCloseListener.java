/*
 * When the dialog's close box is used, disposes the panel, which saves the window position before
 * releasing the dialog.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
	final FeedConnectionPanel owner;

	DialogCloseListener(FeedConnectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		owner.dispose();
	}
}
