package brarizo.trading.ui.lporder;

import brarizo.trading.model.Account;

class PortfolioDoneUpdater implements Runnable{
final Account account;
final PortfolioLoader loader;
PortfolioDoneUpdater(PortfolioLoader p,Account ac){
	loader=p;
	account=ac;
}
	@Override
	public void run() {
		// A null account clears the filter to an empty string.
		loader.panel.setAccountFilter(account == null ? "" : account.getTradingId());
		loader.panel.updateMaxLot();
		loader.panel.logger.info("trying to loadportfolio done");
	}

}
