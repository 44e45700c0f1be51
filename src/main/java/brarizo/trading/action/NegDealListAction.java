/*
 * Shows the neg deal list once the menu is ready, going through the PIN view with this action when
 * isAllowed() is false. When the menu is not ready the click is ignored, with no logon or
 * reconnect prompt.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class NegDealListAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	NegDealListAction (TradingMenu menu,Integer actionId, String label, MenuEntry description, String category) {	
		super (actionId,label,description,category);
		this.menu=menu;
	}	
	@Override
	public void actionPerformed (ActionEvent ev) {
		if(menu.isReadyState()) {
			if(!isAllowed()) {
				HashMap map=new HashMap();
				map.put("actionType", "action");
				map.put("ACTION", this);
				((TradingManager)menu.host).getViewManager().showViewWithParam("ui.pin",map);
			}
			else
				menu.host.getViewManager().showView("ui.negdeallist");
		}
	
    
}
}
