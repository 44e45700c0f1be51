/*
 * Background task that refreshes one account and then loads its portfolio. It refreshes the
 * account's status over the trading connection and reads the account row by index. It then posts
 * RatioUpdater with the current and P ratios and the net AC value. Finally it asks the connection
 * to load the portfolio and, if that succeeds, posts PortfolioDoneUpdater. The two updaters touch
 * Swing only through invokeLater, so they run on the event dispatch thread.
 */
package brarizo.trading.ui.lporder;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.Account;

import javax.swing.SwingUtilities;

class PortfolioLoader implements Runnable {
	final String accountId;
	final int accountIndex;
	final LiquidityOrderForm panel;
	PortfolioLoader(LiquidityOrderForm panel,String accountId,int accountIndex){
		this.panel=panel;
		this.accountId=accountId;
		this.accountIndex=accountIndex;
	}
	@Override
	public void run() {
		((TradingSocketConnection) ((BrariZoContext) panel.windowManager).getTradingContext()
				.getConnection()).refreshStatus(accountId);
		// The row is looked up by accountIndex, not by accountId, so the two must refer to the
		// same account.
		Account account = (Account)((BrariZoContext) panel.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(accountIndex);
		
		Double netac = account.getCurrentRatio();
		// A negative current ratio is shown as 0; for example, -0.3 is displayed as the format of
		// 0.
		if(netac < 0){
			netac = 0d;
		}
		// Produces "current / pratio", each part written with the form's price format.
		final String crpr = panel.priceFormat.format(netac) + " / " + panel.priceFormat.format(account.getPratio());
		double oldValue = account.getNetAC();
		double oldValue1 = account.getMarginRatio();
		if(oldValue1 < 0){oldValue1 = 0;}
		double investRatio = account.getCreditLimit().doubleValue()
				+ account.getNetAC().doubleValue()
				- account.getBid().doubleValue();
		final double nob = oldValue;
		SwingUtilities.invokeLater(new RatioUpdater(this,crpr,account,nob));
		panel.logger.info("trying to loadportfolio");

		try {
			((BrariZoContext) panel.windowManager).getTradingContext().getConnection().loadPortfolio("",
					accountId, "%", false);
			// This is reached only if loadPortfolio returns without throwing; on an exception the
			// stack trace is printed and the filter and max lot are not updated.
			SwingUtilities.invokeLater(new PortfolioDoneUpdater(this,account));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
