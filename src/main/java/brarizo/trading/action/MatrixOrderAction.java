/*
 * Opens the matrix order view when the menu is ready and isAllowed() holds. If it is not allowed,
 * the PIN view receives this action. At any other menu level, including disconnected, menu.init()
 * brings up the logon view.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.KeyStroke;

class MatrixOrderAction extends SortableAction{
final TradingMenu menu;

MatrixOrderAction (TradingMenu menu,Integer actionId, String label,KeyStroke binding, MenuEntry description, String category) {		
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
		menu.host.getViewManager().showView("ui.client.matrix.order");
		}
	}
	else {
		menu.init();
	}
}
}
