/*
 * Opens the advertising entry view in BUY mode when the menu is ready and isAllowed() holds. If it
 * is not allowed, the PIN view gets this action so the click can be replayed. A disconnected menu
 * (level 3) shows the reconnect status view, and any other level calls menu.init() for the logon
 * view.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.KeyStroke;

class BuyAdvertisingAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	BuyAdvertisingAction (TradingMenu menu,Integer actionId, String label,KeyStroke binding, MenuEntry description, String category) {		
		super (actionId,label,binding,description,category);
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
			else {		
			HashMap map=new HashMap();
			map.put("TYPE", "BUY");
			menu.host.getViewManager().showViewWithParam("ui.trading.entryadvertising",map);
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
