/*
 * Loads the portfolio for one account through the trading connection, then queues
 * LoadPortfolioDoneTask on the Swing event thread to select that account.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;

import javax.swing.SwingUtilities;

class LoadPortfolioTask implements Runnable {

	final EntryOrderPanel form;
	final String account;

	LoadPortfolioTask(EntryOrderPanel form, String account) {
		this.form = form;
		this.account = account;
	}

	public void run() {
		form.logger.info("trying to loadportfolio");
		try{
			((BrariZoContext)form.windowManager).getTradingContext().getConnection().loadPortfolio("", account, "%", false);
			// Only reached when loadPortfolio returns normally; on an exception the trace is
			// printed and no account is selected.
			SwingUtilities.invokeLater(new LoadPortfolioDoneTask(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
