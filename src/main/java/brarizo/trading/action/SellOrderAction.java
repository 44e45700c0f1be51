/*
 * Opens the order entry view for a sell once the menu is ready, or sends the same map to the PIN
 * view when isAllowed() is false. Level 3 shows reconnect status, and other levels show logon
 * through menu.init().
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.KeyStroke;

class SellOrderAction extends SortableAction{
	private static final long serialVersionUID = 1L;
final TradingMenu menu;

SellOrderAction (TradingMenu menu,Integer actionId, String label,KeyStroke binding, MenuEntry description, String appCode) {	
	super (actionId,label,binding,description,appCode);
	this.menu=menu;
}

@Override
public void actionPerformed (ActionEvent ev) {
	if(menu.isReadyState()) {
		HashMap map=new HashMap();
		map.put("TYPE", "SELL");
		// ACTION here is the SellOrder id from TradingMenu, not this action object as in the other
		// PIN-gated actions.
		map.put("ACTION", menu.SellOrder);
		map.put("APPS", "trading");
		if(!isAllowed()) {
			((TradingManager)menu.host).getViewManager().showViewWithParam("ui.pin", map);
		}
		else {
			menu.host.getViewManager().showViewWithParam("ui.trading.entryorder", map);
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
