/*
 * Action listener that forwards every action event to the owner's changePassword, linking a button
 * or field to password submission.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChgPwdSubmitListener implements ActionListener {
	final UIFeedChgPassword owner;

	ChgPwdSubmitListener(UIFeedChgPassword uiFeedChgPassword) {
		owner = uiFeedChgPassword;
	}

	public void actionPerformed(ActionEvent inevent) {
		owner.changePassword();
	}
}
