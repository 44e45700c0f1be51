/*
 * Opens the amend-order view for the object that fired the event. When isAllowed() is false, it
 * opens the PIN view instead, passing this action and the event so the request can be carried out
 * later.
 */
package brarizo.trading.action;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class AmendOrderAction extends SortableAction{
	final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	AmendOrderAction(TradingMenu menu,Integer actionId, String label,String category) {
		super(actionId, label,category);
		this.menu=menu;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		if(!isAllowed()) {
			HashMap map=new HashMap();
			map.put("actionType", "action");
			map.put("ACTION", this);
			map.put("event", ev);
			((TradingManager)(menu.host)).getViewManager().showViewWithParam("ui.pin",map);
		}
		else {
			HashMap map=new HashMap();
			// The event source is passed on unchanged as the order, so the view receives whatever
			// object fired the action.
			map.put("ORDER", ev.getSource());
			menu.host.getViewManager().showViewWithParam("ui.trading.amendorder",map);
		}

	}
}
