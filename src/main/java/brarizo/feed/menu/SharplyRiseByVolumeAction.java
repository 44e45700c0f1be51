/*
 * Menu action for the sharply rise by volume scanner. A click opens that view through the host's
 * view manager while the menu is at level 0, and opens the logon view at any other level.
 */
package brarizo.feed.menu;

import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

class SharplyRiseByVolumeAction extends SortableAction {
	private static final long serialVersionUID34 = 1L;
	final FeedMenu feedMenu;
	@SuppressWarnings("hiding")
    SharplyRiseByVolumeAction(FeedMenu menu, Integer id, String name, MenuEntry entry, String group) {
		super(id, name, entry, group);
		this.feedMenu = menu;
	}
	
	/**
	 * shows the sharply rise by volume scanner view, or the logon view otherwise
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (feedMenu.isLoggedOut()) {
			feedMenu.host.getViewManager().showView("ui.scanner.sharply.volume");
		} else 
			feedMenu.showLogon();
	}
}
