/*
 * Menu action that shows the "ui.time.trade.price" view through the owner's host view manager if
 * owner.isLoggedOut() is true.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class TimeTradePriceAction extends SortableAction {
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			TimeTradePriceAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description) {
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			 @Override
			 public void actionPerformed(ActionEvent actionevent) {
				// Otherwise owner.showLogon() runs in place of opening the view.
				if (owner.isLoggedOut()) {
						owner.host.getViewManager().showView("ui.time.trade.price");
				}
				else {
						owner.showLogon();
				}
			}
	}
