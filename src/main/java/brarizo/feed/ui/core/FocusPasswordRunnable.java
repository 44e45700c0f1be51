/*
 * Task that asks Swing to move keyboard focus to the logon's userField when run.
 */
package brarizo.feed.ui.core;

class FocusPasswordRunnable implements Runnable {

	final UILogonES logon;

	FocusPasswordRunnable(UILogonES logon) {
		this.logon = logon;
	}

	@Override
	public void run() {
		logon.userField.requestFocus();
	}
}
