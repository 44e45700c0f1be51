/*
 * Runs off the event thread for one chosen client. It refreshes the client's status over the
 * socket connection, reads the account row at accountIndex, builds a ratio text and posts it to
 * the event thread for display. It then asks the connection to load the client's portfolio. If
 * that call returns normally, it posts a task that sets the panel's account filter.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.Account;

import javax.swing.SwingUtilities;

// Refreshes the account status on the server, then loads the client's portfolio
class LoadPortfolioTask implements Runnable {
	final UIEntryOrderSimple panel;
	final String clientId;
	final int accountIndex;

	LoadPortfolioTask(UIEntryOrderSimple panel, String clientId, int accountIndex) {
		this.panel = panel;
		this.clientId = clientId;
		this.accountIndex = accountIndex;
	}

	@Override
	public void run() {
		// 1. refresh status on server first (get ratio status etc)
		((TradingSocketConnection) ((BrariZoContext) panel.windowManager).getTradingContext().getConnection()).refreshStatus(this.clientId);

		// 2. load from local cache (refreshed by server before)
		final Account account = (Account) ((BrariZoContext) panel.windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(this.accountIndex);
		// Negative current ratios are shown as zero, for example -1.5 becomes 0.0 while 2.0 stays
		// 2.0.
		Double ratio = account.getCurrentRatio() < 0 ? 0.0 : account.getCurrentRatio();

		// The text is the current ratio, then " / ", then pratio, both formatted by the panel's
		// decimal format.
		final String balanceText = panel.decimalFormat.format(ratio) + " / " + panel.decimalFormat.format(account.getPratio());
		double nettAC = account.getNetAC();
		double marginRatio = account.getMarginRatio() < 0 ? 0.0 : account.getMarginRatio();

		final double maxLimit = account.getCreditLimit() + account.getNetAC() - account.getBid();

		// The net AC value goes in as the display task's fourth argument, and that task writes it
		// into the panel's nob field.
		SwingUtilities.invokeLater(new PortfolioDisplayTask(this, balanceText, account, nettAC));

		panel.logger.info("trying to loadportfolio");
		try {
			((BrariZoContext) panel.windowManager).getTradingContext().getConnection().loadPortfolio("", this.clientId, "%", false);
			// Posted only when loadPortfolio returns without throwing; on an exception the trace
			// is printed and the account filter stays as it was.
			SwingUtilities.invokeLater(new PortfolioLoadDoneTask4(this, account));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
