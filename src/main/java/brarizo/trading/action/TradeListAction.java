/*
 * Shows the trade list view only while the menu is at level 0. At other levels the click is
 * ignored, with no logon or reconnect view.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class TradeListAction extends SortableAction{
final TradingMenu menu;
	private static final long serialVersionUID = 1L;

TradeListAction(TradingMenu menu,Integer actionId, String label, KeyStroke binding,MenuEntry description, String category) {
	super(actionId, label, binding, description,category);
	this.menu=menu;

}
@Override
public void actionPerformed(ActionEvent ev) {
	
	if(menu.isReadyState()) {
		menu.host.getViewManager().showView("ui.trading.trade");
	}

}



}
