/*
 * Menu action that asks for a Yes/No confirmation and, on Yes, passes a LogoutRunnable to
 * FeedMenu.restartApplication. Its enabled state follows an integer code, differently from
 * LogonAction's.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.feed.core.Utils;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

class LogoutAction2 extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			final FeedMenu owner;

			LogoutAction2(FeedMenu owner, Integer primaryKey, String title, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
					// The dialog is given no parent component, and only a JOptionPane.YES_OPTION
					// result proceeds, while any other result leaves the application untouched.
					int result = Utils.showYesNoDialog(null, "Confirmation", " Logout  Application ? ",  JOptionPane.YES_NO_OPTION);
					// On Yes, restartApplication gets a LogoutRunnable; an IOException from it is
					// printed and reported to the user.
					if (result == JOptionPane.YES_OPTION)
					{
						try {
							FeedMenu.restartApplication(new LogoutRunnable(this));
						} catch (IOException ex) {
							ex.printStackTrace();
							JOptionPane.showMessageDialog(null, "Logout failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
			}
			

			/**
			 * Enables for 0 and 3 and disables for 2 and for every other value, such as 1 or 4. So
			 * for 0, 1 and 4 this is the reverse of LogonAction, and for 3 it differs, since
			 * LogonAction disables on 3.
			 */
			@Override
			public void updateEnabled(int type)
			{
					if (type == 2)
					{
							setEnabled(false);
					}
					else if (type == 3) {
							setEnabled(true);
					}
					else
						setEnabled(type == 0);
			}
	}
