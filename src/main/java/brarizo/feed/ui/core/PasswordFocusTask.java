/*
 * Runnable that moves keyboard focus to the owner's oldPasswordField.
 */
package brarizo.feed.ui.core;

class PasswordFocusTask implements Runnable {

	final UIFeedChgPassword owner;

	PasswordFocusTask(UIFeedChgPassword uiFeedChgPassword) {
		owner = uiFeedChgPassword;
	}

	public void run() {
		owner.oldPasswordField.requestFocus();
	}

}
