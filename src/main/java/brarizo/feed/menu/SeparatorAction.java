/*
 * Action built from only a key, title and description, with no menu code or keystroke. Its
 * actionPerformed is empty, so firing it does nothing.
 */
package brarizo.feed.menu;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class SeparatorAction extends SortableAction
{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;


			SeparatorAction(FeedMenu owner, Integer primaryKey, String title, String description)
			{
					super(primaryKey, title, description);
					this.owner = owner;
			}

			@Override
			public void actionPerformed(ActionEvent actionevent){
			}

	}
