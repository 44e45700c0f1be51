/*
 * Menu action that opens the "ui.stock.activity" view via owner.host's view manager when
 * owner.isLoggedOut() returns true.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class StockActivityAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			StockActivityAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			 @Override
			 public void actionPerformed(ActionEvent actionevent)
			{
				// Otherwise owner.showLogon() is called and the view is not opened.
				if (owner.isLoggedOut()) {
						owner.host.getViewManager().showView("ui.stock.activity");
				}
				else {
						owner.showLogon();
				}

			}
	}
