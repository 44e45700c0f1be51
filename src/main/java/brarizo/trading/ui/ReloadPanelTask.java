/*
 * Runnable that turns the portfolio panel's refresh controls back on through
 * setRefreshEnabled(true).
 */
package brarizo.trading.ui;

class ReloadPanelTask implements Runnable {

	final PortfolioPanel owner;

	ReloadPanelTask(PortfolioPanel owner) {
		this.owner = owner;

	}

	@Override
    public void run() {
		owner.setRefreshEnabled(true);
	}
}
