package brarizo.trading.ui;

/**
 * When run, turns the owner panel's refresh control back on.
 */
class ReloadPanelTask implements Runnable {

	final PortfolioPanel owner;

	ReloadPanelTask(PortfolioPanel owner0) {
		owner = owner0;

	}

	@Override
    public void run() {
		owner.setRefreshEnabled(true);
	}
}
