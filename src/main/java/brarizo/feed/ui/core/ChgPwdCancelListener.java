/*
 * Action listener that closes the change-password dialog by calling the owner's dispose on any
 * action event.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChgPwdCancelListener implements ActionListener {
	final UIFeedChgPassword owner;

	ChgPwdCancelListener(UIFeedChgPassword uiFeedChgPassword) {
		owner = uiFeedChgPassword;
	}

	public void actionPerformed(ActionEvent inevent) {
		owner.dispose();
	}
}
