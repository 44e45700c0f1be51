/*
 * Menu action that starts the views of both the host and its trading account when
 * owner.isLoggedOut() is true, and otherwise opens the logon view.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

 class ConnectToggleAction extends SortableAction {
	final FeedMenu owner;
	ConnectToggleAction(FeedMenu owner,Integer index, String name, MenuEntry e,
			String description) {
		super(index, name, e, description);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.isLoggedOut()) {
			 // The cast needs the host to be a FeedApplication whose account was set.
			 this.owner.host.getViewManager().startViews();    
			 ((FeedApplication) this.owner.host).getAccount().getViewManager().startViews();
		} else {
			owner.showLogon();
		}
	}

	private static final long serialVersionUID = 1L;
}
