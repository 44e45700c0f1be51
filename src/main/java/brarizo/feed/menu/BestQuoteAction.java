/*
 * Menu action that opens the view registered as "ui.best.quote" through the owning FeedMenu's host
 * view manager when owner.isLoggedOut() returns true, and otherwise calls owner.showLogon().
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class BestQuoteAction extends SortableAction{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			/**
			 * The keystroke goes to SortableAction along with the key, title, menu code and
			 * description.
			 */
			BestQuoteAction(FeedMenu owner, Integer primaryKey, String title, KeyStroke mnemonic, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, mnemonic, menuCode, description);
					this.owner = owner;
			}

			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
					if (owner.isLoggedOut()) {
							owner.host.getViewManager().showView("ui.best.quote");
					}
					else {
							owner.showLogon();
					}

			}
	}
