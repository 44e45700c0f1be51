package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens the investor stock view once the menu is logged in; otherwise the logon is shown instead
 * of it.
 */
class InvestorStockAction extends SortableAction
{
	final FeedMenu owner;
	InvestorStockAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
	private static final long serialVersionUID12 = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.isLoggedOut()){	
			owner.host.getViewManager().showView("ui.investor.stock");
		}else{	
			owner.showLogon();
		}
	}
}
