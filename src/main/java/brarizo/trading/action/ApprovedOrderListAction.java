/*
 * Shows the approved-order list view only when the menu is at level 0. At any other level the
 * click is ignored, with no logon or reconnect prompt.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class ApprovedOrderListAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

	ApprovedOrderListAction (TradingMenu menu,Integer actionId, String label, MenuEntry description, String category) {	
		super (actionId,label,description,category);
		this.menu=menu;
	}	
	@Override
	public void actionPerformed (ActionEvent ev) {
		if(menu.isReadyState()) {
			menu.host.getViewManager().showView("ui.trading.order.approved");
		}
	
    
}
}
