/*
 * Runnable that shows part of an error message in the owner's dialog and then re-enables the
 * owner's input fields.
 */
package brarizo.feed.ui.core;

import brarizo.feed.core.Utils;

class ChgPwdErrorTask implements Runnable {
	final UIFeedChgPassword owner;
	final String message;

	ChgPwdErrorTask(UIFeedChgPassword owner, String msg) {
		this.owner = owner;
		message = msg;
	}

	public void run() {
		// The message is split on '|' and the fifth field is shown, so the message must carry at
		// least five fields.
		Utils.showInfoDialog(message.split("\\|")[4], owner.dialog);
		owner.setFieldsEnabled(true);
	}
}
