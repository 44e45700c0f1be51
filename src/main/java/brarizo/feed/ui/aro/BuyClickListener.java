/*
 * Handles the BUY button: it opens the "ui.trading.entryorder" view with TYPE BUY, the panel's
 * current stockCode and PRICE 0.0, but only while the account's BuyOrder action is enabled;
 * otherwise the click does nothing.
 */
package brarizo.feed.ui.aro;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class BuyClickListener implements ActionListener {
	final AroSignalDetailPanel		panel;

	@Override
	public void actionPerformed(ActionEvent actionevent) {
	    HashMap map = new HashMap(2);
	    map.put("TYPE", "BUY");
	    map.put("STOCK", panel.stockCode);
	    map.put("PRICE", 0.0D);
		// windowManager must be a FeedApplication for these casts.
		if(((FeedApplication)panel.windowManager).getAccount().getSettings().getAction(TradingMenu.BuyOrder).isEnabled())
		    ((FeedApplication)panel.windowManager).getAccount().getViewManager().showViewWithParam("ui.trading.entryorder", map);
	}

	BuyClickListener(AroSignalDetailPanel panel) {
		this.panel = panel;
	}
}
