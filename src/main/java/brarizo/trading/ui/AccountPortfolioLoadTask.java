package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

/**
 * Runs off the event thread for a sales user: asks the server for the client's account and
 * portfolio; the tables the panel listens to show them when they arrive.
 */
class AccountPortfolioLoadTask implements Runnable {
	final StockQuotePanel panel;
	final int accountIndex;
	final String tradingId;

	AccountPortfolioLoadTask(StockQuotePanel panel, int accountIndex, String tradingId) {
		this.panel = panel;
		this.accountIndex = accountIndex;
		this.tradingId = tradingId;
	}

	@Override
	public void run() {
		try {
			((BrariZoContext) panel.windowManager).getTradingContext().refreshAccount(tradingId);
			((BrariZoContext) panel.windowManager).getTradingContext().refreshPortfolio(tradingId, "%");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
