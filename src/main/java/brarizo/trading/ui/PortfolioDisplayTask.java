/*
 * An event-thread task that shows values computed by LoadPortfolioTask. It logs them, writes the
 * numeric value into nobField, and sets balanceText's text in the feed settings' zero colour.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.model.Account;

class PortfolioDisplayTask implements Runnable {
	final LoadPortfolioTask parentTask;
	final String balanceText;
	final Account account;
	final double marginRatio;

	PortfolioDisplayTask(LoadPortfolioTask parentTask, String balanceText, Account account, double marginRatio) {
		this.parentTask = parentTask;
		this.balanceText = balanceText;
		this.account = account;
		this.marginRatio = marginRatio;
	}

	@Override
	public void run() {
		parentTask.panel.logger.info("clientfocusLost.combo " + balanceText + " " + account.getCreditLimit() + " " + account.getNetAC());
		// This is whatever the caller passed in; LoadPortfolioTask passes the account's net AC.
		parentTask.panel.nobField.setValue(marginRatio);
		parentTask.panel.balanceText.setText(balanceText);
		parentTask.panel.balanceText.setForeground(FeedSettings.getColor("color.zero"));
	}
}
