/*
 * Task that ends the whole JVM with exit status 0 when run.
 */
package brarizo.feed.ui.core;

class ExitApplicationRunnable implements Runnable {

	final UILogonES logon;

	ExitApplicationRunnable(UILogonES logon) {
		this.logon = logon;
	}

	@Override
	public void run() {
		Runtime.getRuntime().exit(0);
	}
}
