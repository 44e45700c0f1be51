package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens the intraday view once the menu is logged in; otherwise the logon is shown instead of it.
 */
class IntradayAction extends SortableAction
{
			private static final long serialVersionUID24 = 1L;
			final FeedMenu owner;
			IntradayAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
				super(sort, name, action, toolTips);
				this.owner = owner;
			}
		
			@Override
			public void actionPerformed(ActionEvent e) {
				if (owner.isLoggedOut()){	
					owner.host.getViewManager().showView("ui.intraday");
				}else{	
					owner.showLogon();
				}
			}

}
