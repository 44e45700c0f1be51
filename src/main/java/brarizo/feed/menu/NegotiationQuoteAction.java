/*
 * Menu action that shows the "ui.negotation.quote" view through the owner's host view manager if
 * owner.isLoggedOut() is true.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class NegotiationQuoteAction extends SortableAction
{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			NegotiationQuoteAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
					// A false result calls owner.showLogon() instead, and the view is not opened.
					if (owner.isLoggedOut()) {
							owner.host.getViewManager().showView("ui.negotation.quote");
					}
					else {
							owner.showLogon();
					}



			}
	}
