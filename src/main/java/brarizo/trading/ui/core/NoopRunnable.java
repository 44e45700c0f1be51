/*
 * Runnable whose run does nothing; loadData queues it on the event thread.
 */
package brarizo.trading.ui.core;

class NoopRunnable implements Runnable {
	final ColourSettingsDialog _owner;

	NoopRunnable(ColourSettingsDialog owner) {
		_owner = owner;
	}

	@Override
	public void run() {
	}
}
