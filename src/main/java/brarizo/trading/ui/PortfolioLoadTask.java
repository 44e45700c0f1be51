package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

/**
 * Runs off the event thread for the sell client of the crossing entry: asks the server for the
 * client's portfolio; the stock balance follows when the portfolio table changes.
 */
class PortfolioLoadTask implements Runnable {
	final OrderEntryPanel panel;
	final String tradingId;

	PortfolioLoadTask(OrderEntryPanel panel, String tradingId) {
		this.panel = panel;
		this.tradingId = tradingId;
	}

	@Override
	public void run() {
		try {
			((BrariZoContext) panel.windowManager).getTradingContext().refreshPortfolio(tradingId, "%");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
