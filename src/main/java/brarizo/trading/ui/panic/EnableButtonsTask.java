/*
 * Runnable that turns every panic panel button back on; onMessageSent queues it on the Swing event
 * thread.
 */
package brarizo.trading.ui.panic;

/**
 * task for enabled button.
 * 
 */
class EnableButtonsTask implements Runnable {
	final PanicPanel panel;

	EnableButtonsTask(PanicPanel panel) {
		this.panel = panel;
	}

	public void run() {
		this.panel.setButtonsEnabled(true);
	}
}
