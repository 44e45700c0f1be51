/*
 * Opens the split-order view for whatever object fired the event, passed as ORDER, and logs that
 * source. There is no ready-state or isAllowed() check.
 */
package brarizo.trading.action;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class SplitOrderAction extends SortableAction{
	private static final long serialVersionUID = 1L;
final TradingMenu menu;

SplitOrderAction(TradingMenu menu,Integer actionId, String label,String category) {
	super(actionId, label,category);
	this.menu=menu;
}

@Override
public void actionPerformed(ActionEvent ev) {
	HashMap map=new HashMap();
	map.put("ORDER", ev.getSource());
	menu.log.info("A_SHOWSPLITORDER -------- "+ev.getSource());
	menu.host.getViewManager().showViewWithParam("ui.trading.splitorder",map);
}
}
