/*
 * Menu action that opens the "top.broker" view via owner.host's view manager when
 * owner.isLoggedOut() returns true.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class TopBrokerAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			TopBrokerAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
					// When isLoggedOut() is false, owner.showLogon() is called and no view opens.
					if (owner.isLoggedOut()) {
							owner.host.getViewManager().showView("top.broker");
					}
					else {
							owner.showLogon();
					}

			}
	}
