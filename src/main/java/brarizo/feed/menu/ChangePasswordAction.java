/*
 * Menu action that opens the change password view at any level, with no level check. It casts the
 * menu's host to FeedApplication and shows the view through that application's account view
 * manager, not the host's own.
 */
package brarizo.feed.menu;

import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

/**
 * when change password menu item is click
 */
class ChangePasswordAction extends SortableAction {

	private static final long serialVersionUID36 = 1L;
	
	final FeedMenu feedMenu;
	@SuppressWarnings("hiding")
    ChangePasswordAction(FeedMenu menu, Integer id, String name, MenuEntry entry, String group) {
		super(id, name, entry, group);
		this.feedMenu = menu;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		((FeedApplication)feedMenu.host).getAccount().getViewManager().showView("ui.trading.chgpass");
	}

}
