/*
 * Runnable whose run method does nothing when executed, whatever owner it holds.
 */
package brarizo.trading.ui;

class EmptyRunnable implements Runnable {

	final UIEntryOrder owner;

	EmptyRunnable(UIEntryOrder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
