package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens the selected quote view when the menu is logged in; otherwise the logon is shown instead
 * of it.
 */
class SelectedQuoteAction extends SortableAction
{
	final FeedMenu owner;
	SelectedQuoteAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
	private static final long serialVersionUID13 = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.isLoggedOut()){	
			owner.host.getViewManager().showView("ui.selected.quote");
		}else{	
			owner.showLogon();
		}
	}
}
