/*
 * Disposes the owning ChangeConnectionWindow when a window-closing event arrives, such as from the
 * title-bar close button.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowAdapter extends WindowAdapter {
	final ChangeConnectionWindow dialog;

	CloseWindowAdapter(ChangeConnectionWindow owner) {
		this.dialog = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		this.dialog.dispose();
	}
}
