package brarizo.trading.ui.lporder;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.model.Account;

class RatioUpdater implements Runnable{
	final PortfolioLoader loader;
	final String crpr;
	final Account account;
	final double nob;
	RatioUpdater(PortfolioLoader p,String cr,Account ac,double n){
		loader=p;
		crpr=cr;
		account=ac;
		nob=n;
	}
	@Override
	public void run() {
		loader.panel.logger.info("clientfocusLost " + crpr+" "+account.getCreditLimit()+" "+account.getNetAC());
		// nob is the account's NetAC as read by PortfolioLoader.
		loader.panel.nobField.setValue(nob);
		loader.panel.crPrLabel.setText(crpr);
		// The zero color is always used, whatever the ratio value.
		loader.panel.crPrLabel.setForeground(FeedSettings.getColor("color.zero"));
	}

}
