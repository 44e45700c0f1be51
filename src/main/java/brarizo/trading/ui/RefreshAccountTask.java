package brarizo.trading.ui;

/**
 * Event-thread task of a portfolio refresh run from deactivate: shows the account summary of the
 * current account before the server refresh brings new figures.
 */
class RefreshAccountTask implements Runnable {
	final SimplePortfolioPanel panel;

	RefreshAccountTask(SimplePortfolioPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.fillAccountInfo();
	}
}
