/*
 * Runnable that moves keyboard focus to the owner's userField.
 */
package brarizo.feed.ui.core;

class LogonFocusTask implements Runnable {
	final UILogon owner;

	LogonFocusTask(UILogon uiLogon) {
		owner = uiLogon;
	}

	public void run() {
		owner.userField.requestFocus();
	}
}
