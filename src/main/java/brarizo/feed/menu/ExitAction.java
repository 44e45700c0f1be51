/*
 * Menu action that asks the user to confirm exiting the application, then acts through its owning
 * FeedMenu. On confirmation it clears the owner's cache and sets the host's main window modal;
 * updateEnabled switches the action on or off from an integer state code.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.Utils;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

class ExitAction extends SortableAction
	{
			private static final long serialVersionUID = 1L;
			/**
			 * Supplies clearCache and the host whose main UI is cast to UIMasterDocking; any other
			 * main UI type throws ClassCastException.
			 */
			final FeedMenu owner;

			ExitAction(FeedMenu owner, Integer primaryKey, String title, KeyStroke mnemonic, MenuEntry menuCode, String description)
			{
					super(primaryKey, title, mnemonic, menuCode, description);
					this.owner = owner;
			}
			@Override
			public void actionPerformed(ActionEvent actionevent)
			{
					int result = 0;
					try
					{
							// The dialog has no parent component.
							result = Utils.showYesNoDialog(null, "Confirmation", " Exit Application ? ",
											JOptionPane.YES_NO_OPTION);
					}
					catch (Exception ex)
					{}
					// Only a Yes answer acts: the cache is cleared first, then the docking window
					// is set modal.
					if (result == JOptionPane.YES_OPTION)
					{
							owner.clearCache(true);
							((UIMasterDocking)owner.host.getMainUi()).setModal(true);
					}
			}

			@Override
			public void updateEnabled(int type)
			{
					// Disabled only in state 2; every other state, including 0 and 3, enables
					// exit.
					if (type == 2)
					{
							setEnabled(false);
					}
					else if (type == 3)
					{
							setEnabled(true);
					}
					else
					if (type == 0)
					{
							setEnabled(true);
					}
					else
					{
							setEnabled(true);
					}
	}

	}
