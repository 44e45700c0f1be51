/*
 * Window listener that disposes the change-password owner when the window system asks the window
 * to close.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChgPwdWindowCloseListener extends WindowAdapter {
	final UIFeedChgPassword owner;

	ChgPwdWindowCloseListener(UIFeedChgPassword uiFeedChgPassword) {
		owner = uiFeedChgPassword;
	}

	public void windowClosing(WindowEvent e) {
		owner.dispose();
	}
}
