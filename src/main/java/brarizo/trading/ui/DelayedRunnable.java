/*
 * Runnable tied to the delayed order form; its run body is empty, so running it does nothing.
 */
package brarizo.trading.ui;

class DelayedRunnable implements Runnable {
	final UIEntryOrderWithDelayed owner;

	DelayedRunnable(UIEntryOrderWithDelayed owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
