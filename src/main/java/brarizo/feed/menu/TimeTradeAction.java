/*
 * Menu action that opens the "ui.time.trade" view via owner.host's view manager when
 * owner.isLoggedOut() returns true.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class TimeTradeAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			TimeTradeAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
				// A false result calls owner.showLogon() and leaves the view closed.
				if (owner.isLoggedOut()) {
						owner.host.getViewManager().showView("ui.time.trade");
				}
				else {
						owner.showLogon();
				}
			}
	}
