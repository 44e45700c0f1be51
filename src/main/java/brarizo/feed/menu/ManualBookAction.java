/*
 * Menu action that opens the "ui.tools.manualbook" view through the owning FeedMenu's host view
 * manager. It opens regardless of what owner.isLoggedOut() would return.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class ManualBookAction extends SortableAction
{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			ManualBookAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
					// No logon fallback here: firing the action always requests this view.
					owner.host.getViewManager().showView("ui.tools.manualbook");
			}
	}
