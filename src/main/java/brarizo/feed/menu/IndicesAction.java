/*
 * Menu action that opens the "ui.indices" view via owner.host's view manager when
 * owner.isLoggedOut() returns true, otherwise calling owner.showLogon().
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class IndicesAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			/**
			 * The mnemonic keystroke is passed straight to SortableAction.
			 */
			IndicesAction(FeedMenu owner, Integer primaryKey, String title, KeyStroke mnemonic, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, mnemonic, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
				if (owner.isLoggedOut()) {
						owner.host.getViewManager().showView("ui.indices");
				}
				else {
						owner.showLogon();
				}
			}
	}
