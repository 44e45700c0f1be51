package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens the stock trade history view once the menu is logged in; otherwise the logon is shown
 * instead.
 */
class StockTradeHistoryAction extends SortableAction
{
	final FeedMenu owner;
	StockTradeHistoryAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
	private static final long serialVersionUID6 = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.isLoggedOut()){	
			owner.host.getViewManager().showView("ui.stock.trade.history");
		}else{	
			owner.showLogon();
		}
	}
}
