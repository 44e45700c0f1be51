package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens the stock card view once the menu is logged in; otherwise the logon is shown instead of
 * it.
 */
class StockCardAction extends SortableAction
{
	final FeedMenu owner;
	StockCardAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips)
	{
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
	
	private static final long serialVersionUID18 = 1L;

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (owner.isLoggedOut()){	
			owner.host.getViewManager().showView("ui.card.stockcard");
		}else{	
			owner.showLogon();
		}
	}
}
