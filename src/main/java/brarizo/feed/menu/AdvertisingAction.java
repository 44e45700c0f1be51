/*
 * Menu action that, when owner.isLoggedOut() is true, opens the advertising view if isAllowed()
 * holds, or else the PIN view with this action passed along; when it is false, nothing happens.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class AdvertisingAction extends SortableAction
{
	final FeedMenu owner;
	AdvertisingAction(final FeedMenu owner,Integer sort, String name, MenuEntry action, String toolTips)
	{
		super(sort, name, action, toolTips);
		this.owner = owner;
	}
	
	private static final long serialVersionUID16 = 1L;
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// isLoggedOut() is evaluated here and again on the next line.
		owner.logger.info("advertising list " + owner.isLoggedOut() + " " + this.isAllowed());
		if (owner.isLoggedOut())
		{
			if (!this.isAllowed()){
		        // The parameters tag the request as an action and carry this action itself under
		        // "ACTION" for the "ui.pin" view.
		        HashMap pp = new HashMap();
	            pp.put("actionType", "action" );
	            pp.put("ACTION", this);
				((FeedApplication)owner.host).getAccount().getViewManager().showViewWithParam("ui.pin", pp);
			}else{
				((FeedApplication)owner.host).getAccount().getViewManager().showView("ui.advertising");
			}
		}
	}
}
