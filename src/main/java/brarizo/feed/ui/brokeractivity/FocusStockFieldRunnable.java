/*
 * Moves keyboard focus to the profile panel's stock field when run.
 */
package brarizo.feed.ui.brokeractivity;

class FocusStockFieldRunnable implements Runnable {
	final CompanyProfilePanel panel;

	FocusStockFieldRunnable(CompanyProfilePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.stockField.requestFocus();
	}
}
