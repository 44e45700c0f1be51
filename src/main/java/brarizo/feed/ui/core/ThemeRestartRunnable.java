/*
 * Task that calls setOnline(false) on the logon held by the given theme listener.
 */
package brarizo.feed.ui.core;

class ThemeRestartRunnable implements Runnable {

	final ThemeComboListener listener;

	ThemeRestartRunnable(ThemeComboListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.logon.setOnline(false);
	}
}
