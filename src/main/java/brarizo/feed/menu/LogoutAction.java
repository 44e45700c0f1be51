package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.feed.core.Utils;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Asks for confirmation first; only a YES answer resets the trading account's order entry, and no
 * owner.isLoggedOut() check is made.
 */
class LogoutAction extends SortableAction
{
	private static final long serialVersionUID25 = 1L;
	final FeedMenu owner;
	LogoutAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
		super(sort, name, action, toolTips);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {				
		if (Utils.showYesNoDialog(null, "Confirmation", " Logout Trading ? ", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
			((FeedApplication)owner.host).getAccount().resetOrderEntry();
		}
	}

}
