/*
 * Event-thread task that shows the results of PortfolioLoader on the form: it sets the net AC
 * value and the current/P ratio label.
 */
package brarizo.trading.ui.lporder;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.model.Account;

class RatioUpdater implements Runnable{
	final PortfolioLoader loader;
	final String crpr;
	final Account account;
	final double nob;
	RatioUpdater(PortfolioLoader loader,String crpr,Account account,double nob){
		this.loader=loader;
		this.crpr=crpr;
		this.account=account;
		this.nob=nob;
	}
	@Override
	public void run() {
		loader.panel.logger.info("clientfocusLost " + crpr+" "+account.getCreditLimit()+" "+account.getNetAC());
		// nob is the account's NetAC value read by PortfolioLoader before this task was posted.
		loader.panel.nobField.setValue(nob);
		loader.panel.crPrLabel.setText(crpr);
		// The label's text colour comes from the feed setting named "color.zero".
		loader.panel.crPrLabel.setForeground(FeedSettings.getColor("color.zero"));
	}

}
