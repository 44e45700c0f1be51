/*
 * Menu action that opens the "global.indices.currency" view through the owner's host view manager
 * if owner.isLoggedOut() is true.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class GlobalIndicesCurrencyAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			GlobalIndicesCurrencyAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
				// When isLoggedOut() returns false, owner.showLogon() runs instead and no view is
				// opened.
				if (owner.isLoggedOut()) {
						owner.host.getViewManager().showView("global.indices.currency");
				}
				else {
						owner.showLogon();
				}

			}
	}
