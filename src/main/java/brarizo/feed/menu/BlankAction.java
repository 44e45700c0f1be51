/*
 * Menu entry tied to a FeedMenu whose actionPerformed is empty, so selecting it opens nothing and
 * changes no state.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class BlankAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			BlankAction(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					// Uses the SortableAction constructor that takes no keystroke.
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			 @Override
			 public void actionPerformed(ActionEvent actionevent)
			{
			}
	}
