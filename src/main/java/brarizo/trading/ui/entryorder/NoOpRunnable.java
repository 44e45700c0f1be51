/*
 * Runnable whose run method does nothing at all when it is called.
 */
package brarizo.trading.ui.entryorder;

class NoOpRunnable implements Runnable {


	final UIEntryOrder owner;


	NoOpRunnable(UIEntryOrder outer) {
		owner = outer;
	}


	@Override
	public void run() {
		// NOOP
	}}
