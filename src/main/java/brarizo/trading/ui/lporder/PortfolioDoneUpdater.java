/*
 * Runs after the portfolio has loaded. It filters the form by the account and then recalculates
 * the maximum lot.
 */
package brarizo.trading.ui.lporder;

import brarizo.trading.model.Account;

class PortfolioDoneUpdater implements Runnable{
final Account account;
final PortfolioLoader loader;
PortfolioDoneUpdater(PortfolioLoader loader,Account account){
	this.loader=loader;
	this.account=account;
}
	@Override
	public void run() {
		// A null account clears the filter with an empty string rather than failing.
		loader.panel.setAccountFilter(account == null ? "" : account.getTradingId());
		loader.panel.updateMaxLot();
		loader.panel.logger.info("trying to loadportfolio done");
	}

}
