/*
 * Opens the neg deal entry view with TYPE SELL when the menu is ready and isAllowed() holds, or
 * the PIN view with this action when it does not. It differs from EntryNegDealBuyAction only in
 * TYPE and view id. Any level other than 0, disconnected included, goes through menu.init() to the
 * logon view.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.KeyStroke;

class EntryNegDealSellAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	EntryNegDealSellAction (TradingMenu menu,Integer actionId, String label,KeyStroke binding, MenuEntry description, String category) {		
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
			map.put("TYPE", "SELL");
			menu.host.getViewManager().showViewWithParam("ui.trading.entrynegdeal",map);
			}
		}
		else {
			menu.init();
		}
	}
}
