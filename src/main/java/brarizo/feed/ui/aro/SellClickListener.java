/*
 * Handles the SELL button: it opens the "ui.trading.entryorder" view with TYPE SELL, the panel's
 * current stockCode and PRICE 0.0.
 */
package brarizo.feed.ui.aro;

import brarizo.feed.menu.FeedApplication;
import brarizo.trading.action.TradingMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class SellClickListener implements ActionListener {
	final AroSignalDetailPanel		panel;

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		HashMap map = new HashMap(2);
		map.put("TYPE", "SELL");
		map.put("STOCK", panel.stockCode);
		map.put("PRICE", 0.0D);
		// The view opens only while the account's BuyOrder action is enabled, the same check the
		// BUY button uses; otherwise the click does nothing.
		if(((FeedApplication)panel.windowManager).getAccount().getSettings().getAction(TradingMenu.BuyOrder).isEnabled())
			((FeedApplication)panel.windowManager).getAccount().getViewManager().showViewWithParam("ui.trading.entryorder", map);
	}

	SellClickListener(AroSignalDetailPanel panel) {
		this.panel = panel;
	}
}
