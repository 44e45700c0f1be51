package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

/**
 * Opens "ui.pin" through the trading account's view manager, without the owner.isLoggedOut() check the
 * other menu actions use.
 */
class PinAction extends SortableAction{	
	final FeedMenu owner;
	PinAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips) {
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
	private static final long serialVersionUID14 = 1L;
	@Override
	public void actionPerformed(ActionEvent e) {

		((FeedApplication)owner.host).getAccount().getViewManager().showView("ui.pin");
	}		
}
