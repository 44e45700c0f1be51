/*
 * Opens the neg deal buy entry view with TYPE BUY when the menu is ready and isAllowed() holds, or
 * the PIN view with this action when it does not. Unlike BuyAdvertisingAction, it has no
 * disconnected branch: any level other than 0, including 3, goes to menu.init() and the logon
 * view.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.KeyStroke;

class EntryNegDealBuyAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	EntryNegDealBuyAction (TradingMenu menu,Integer actionId, String label,KeyStroke binding, MenuEntry description, String category) {		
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
			menu.host.getViewManager().showViewWithParam("ui.trading.entrynegdealbuy",map);
			}
		}
		else {
			menu.init();
		}
	}
}
