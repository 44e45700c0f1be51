package brarizo.feed.menu;

import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

class ColourFontAction extends SortableAction {
	private static final long serialVersionUID37 = 1L;
	final FeedMenu feedMenu;
	@SuppressWarnings("hiding")
    ColourFontAction(FeedMenu menu, Integer id, String name, MenuEntry entry, String group) {
		super(id, name, entry, group);
		this.feedMenu = menu;
	}
	
	/**
	 * invoked when menu item is click
	 * shows the colour view, or the logon view otherwise
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The colour view opens only while the level is 0, and every other level shows logon.
		// Exceptions reach the caller.
		if (feedMenu.isLoggedOut()) {
			feedMenu.host.getViewManager().showView("ui.colour");
		} else 
			feedMenu.showLogon();
	}
}
