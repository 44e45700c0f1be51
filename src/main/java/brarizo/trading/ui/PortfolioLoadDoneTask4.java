/*
 * Runs after a portfolio load. It filters the panel to the account's trading ID, using an empty
 * filter when the account is null, then logs that it is done.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Account;

class PortfolioLoadDoneTask4 implements Runnable {
	final LoadPortfolioTask parentTask;
	final Account account;

	PortfolioLoadDoneTask4(LoadPortfolioTask parentTask, Account account) {
		this.parentTask = parentTask;
		this.account = account;
	}

	@Override
	public void run() {
		parentTask.panel.setAccountFilter(account == null ? "" : account.getTradingId());
		parentTask.panel.logger.info("trying to loadportfolio done");
	}
}
