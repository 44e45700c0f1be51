/*
 * Runnable that shows a password-changed notice, with the owner's dialog as its parent, and then
 * disposes the owner.
 */
package brarizo.feed.ui.core;

import brarizo.feed.core.Utils;

class PasswordChangedTask implements Runnable {

	final UIFeedChgPassword owner;

	PasswordChangedTask(UIFeedChgPassword passwordChanged) {
		owner = passwordChanged;
	}

	public void run() {
		Utils.showInfoDialog("Your Password Successfully Changed. Please Re-Login with New Password",
				owner.dialog);
		owner.dispose();
	}

}
