/*
 * Always opens the change-PIN view, with no ready-state or isAllowed() check, so it runs at any
 * menu level. TradingMenu also leaves it out of the enabling pass in setLevel.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class ChangePinAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

ChangePinAction (TradingMenu menu,Integer actionId, String label,MenuEntry binding, String appCode) {	
	super (actionId,label,binding,appCode);
	this.menu=menu;
}	
@Override
public void actionPerformed (ActionEvent ev) {
	menu.host.getViewManager().showView("ui.trading.chgpin");
}
}
