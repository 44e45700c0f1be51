/*
 * Task that takes the logon held by the given theme listener offline by calling setOnline(false).
 */
package brarizo.feed.ui.core;

class LogonThemeRestartRunnable implements Runnable {

	final LogonThemeComboListener listener;

	LogonThemeRestartRunnable(LogonThemeComboListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.logon.setOnline(false);
	}
}
