/*
 * Logs the isAllowed() result and applies no menu-level check. When the action is not allowed, it
 * opens the PIN view with this action and the event. Otherwise it passes the event source on as
 * ORDER to the order view.
 */
package brarizo.trading.action;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class WithdrawOrderAction extends SortableAction{
	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	WithdrawOrderAction(TradingMenu menu,Integer actionId, String label,String category) {
		super(actionId, label,category);	
		this.menu=menu;	

	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		menu.log.info("A_SHOWWITHDRAWORDER isgranted "+isAllowed());
		if(!isAllowed()) {
			HashMap map=new HashMap();
			map.put("actionType", "action");
			map.put("ACTION", this);
			map.put("event", ev);
			((TradingManager)(menu.host)).getViewManager().showViewWithParam("ui.pin",map);
			
		}
		else {
			HashMap map=new HashMap();
			map.put("ORDER", ev.getSource());
			menu.host.getViewManager().showViewWithParam("ui.trading.amendorder",map);
		}

	}
}
