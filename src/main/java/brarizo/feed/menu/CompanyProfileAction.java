/*
 * Menu action that opens the company profile view through the host's view manager while the menu
 * is at level 0, and opens the logon view at any other level.
 */
package brarizo.feed.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;
import com.brarizo.ux.dialogs.AppUtils;
import brarizo.ui.SortableAction;

class CompanyProfileAction extends SortableAction {
	private static final long serialVersionUID30 = 1L;
	final FeedMenu feedMenu;
	@SuppressWarnings("hiding")
    CompanyProfileAction(FeedMenu menu, Integer id, String name, MenuEntry entry, String group) {
		super(id, name, entry, group);
		this.feedMenu = menu;
	}
	
	/**
	 * shows the company profile view, or the logon view otherwise
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any exception from either branch is caught here and reported only as a "cannot retrieve
		// data" message with no parent component.
		try{
			if (feedMenu.isLoggedOut()) {
				this.feedMenu.host.getViewManager().showView("ui.company.profile");
			} else 
				this.feedMenu.showLogon();
		} catch(Exception e1) {
			AppUtils.showMessage("cannot retrieve data", (Component) null);
		}
	}
}
