/*
 * Event-thread callback that re-enables the statement panel's Show button after a fetch.
 */
package brarizo.trading.ui.report;

class SoaEnableTask implements Runnable {
	final SoaFetchTask panel;

	SoaEnableTask(SoaFetchTask panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.panel.showButton.setEnabled(true);
	}
}
