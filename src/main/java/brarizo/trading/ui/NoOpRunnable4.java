/*
 * A Runnable tied to a SplitOrderWindow whose run method does nothing.
 */
package brarizo.trading.ui;

class NoOpRunnable4 implements Runnable {
	final SplitOrderWindow window;

	NoOpRunnable4(SplitOrderWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
	}
}
