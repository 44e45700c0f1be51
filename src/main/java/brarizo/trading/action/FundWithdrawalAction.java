/*
 * Shows the cash-withdraw list view when the menu is ready and otherwise calls menu.init() for the
 * logon view. It has no isAllowed() PIN gate, and it prints a trace line to standard output on
 * every click.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class FundWithdrawalAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

FundWithdrawalAction (TradingMenu menu,Integer actionId, String label, MenuEntry description, String category) {	
	super (actionId,label,description,category);
	this.menu=menu;
}	
@Override
public void actionPerformed (ActionEvent ev) {
	System.out.println("action cash withdraw click");
	if(menu.isReadyState()) {
		menu.host.getViewManager().showView("ui.client.cashwithdraw.list");
	}
	else {
		menu.init();
	}
}
}
