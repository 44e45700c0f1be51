package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens the broker summary view when the menu is logged in; otherwise the logon is shown instead.
 */
class BrokerSummaryAction extends SortableAction{
	final FeedMenu owner;
	BrokerSummaryAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
	private static final long serialVersionUID9 = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.isLoggedOut()){	
			owner.host.getViewManager().showView("broker.summary");
		}else{	
			owner.showLogon();
		}
	}
}
