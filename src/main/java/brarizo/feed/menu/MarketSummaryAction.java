package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * Takes a KeyStroke for its shortcut; opens the market summary view once the menu is logged in,
 * else shows the logon.
 */
class MarketSummaryAction extends SortableAction
{
	final FeedMenu owner;
	MarketSummaryAction(final FeedMenu owner,Integer i, String name, KeyStroke key, MenuEntry action, String toolTips) { 
		super(i, name, key, action, toolTips); 
		this.owner = owner;
	}

	private static final long serialVersionUID20 = 1L;

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (owner.isLoggedOut()){	
			owner.host.getViewManager().showView("ui.marketsummary");
		}else{	
			owner.showLogon();
		}
	}
}
