/*
 * Menu action that always opens the "ui.logon" view through the owning FeedMenu's host, with no
 * login check, and sets its own enabled state from an integer code.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class LogonAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			LogonAction(FeedMenu owner, Integer primaryKey, String title, KeyStroke mnemonic, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, mnemonic, menuCode, description);
					this.owner = owner;
			}
			
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
					owner.host.getViewManager().showView("ui.logon");
			}
			
			
			/**
			 * Maps the code to enablement: 2 and 3 disable the entry, 0 also disables it through i
			 * != 0, and any other value such as 1 or 4 enables it.
			 */
			@Override
			public void updateEnabled(int i)
			{
					if (i == 2)
					{
							setEnabled(false);
					}
					else if (i == 3)
					{
							setEnabled(false);
					}
					else
					{
							setEnabled(i != 0);
					}
			}
	}
