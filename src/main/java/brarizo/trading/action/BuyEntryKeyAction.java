/*
 * Keyboard-bound buy entry that logs menu state and, on a ready menu, builds one map with TYPE
 * BUY, ACTION set to TradingMenu.BuyOrder and APPS "trading". That map goes to "ui.pin" when
 * isAllowed() is false, or to "ui.trading.entryorder" otherwise. A disconnected menu shows the
 * reconnect status view, and any other state calls menu.init().
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.KeyStroke;

class BuyEntryKeyAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	BuyEntryKeyAction(TradingMenu menu, Integer sortOrder, String name, KeyStroke keyStroke, MenuEntry menuEntry,
			String description) {
		super(sortOrder, name, keyStroke, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		menu.log.info((new StringBuilder()).append("isreadystate ").append(menu.isReadyState()).append(" ").append(isAllowed())
				.append(" isdisconnect=").append(menu.isDisconnected()).toString());
		if (menu.isReadyState()) {
			HashMap param = new HashMap();
			param.put("TYPE", "BUY");
			// Unlike BuyEntryAction, the pin view receives the static TradingMenu.BuyOrder action
			// rather than this instance, in the same map as the order parameters.
			param.put("ACTION", TradingMenu.BuyOrder);
			param.put("APPS", "trading");
			if (!isAllowed()) {
				((TradingManager) menu.host).getViewManager().showViewWithParam("ui.pin", param);
				return;
			} else {
				menu.host.getViewManager().showViewWithParam("ui.trading.entryorder", param);
			}
		} else if (menu.isDisconnected()) {
			((TradingManager) menu.host).getViewManager().showView("ui.reconnect.status");
			return;
		} else {
			menu.init();
		}
	}
}
