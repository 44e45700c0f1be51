/*
 * Gates the panic button view behind menu readiness and isAllowed(), logging the ready, allowed
 * and disconnected flags on each click. When the menu is ready but the action is not allowed, the
 * PIN view gets this action plus APPS trading. Level 3 shows reconnect status, and any other level
 * calls menu.init() for logon.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class PanicButtonAction extends SortableAction{
	final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	PanicButtonAction (TradingMenu menu,Integer actionId, String label, MenuEntry description, String category) {		
		super (actionId,label,description,category);
		this.menu=menu;
	}

	@Override
	public void actionPerformed (ActionEvent ev) {
		menu.log.info("isreadystate "+menu.isReadyState()+" "+isAllowed()+" isdisconnect="+menu.isDisconnected());
		if(menu.isReadyState()) {
			// Only the PIN branch below reads this map; the allowed branch opens the view without
			// parameters.
			HashMap map= new HashMap();
			map.put("actionType", "action");
			map.put("ACTION", this);
			map.put("APPS","trading");
			if(!isAllowed()) {
				((TradingManager)menu.host).getViewManager().showViewWithParam("ui.pin",map);				
			}
			else {		
				((TradingManager)menu.host).getViewManager().showView(TradingUI.PANIC_BUTTON);
			}
		}
		else if(menu.isDisconnected()) {
			((TradingManager)menu.host).getViewManager().showView("ui.reconnect.status");
		}
		else {
			menu.init();
		}
	}
}
