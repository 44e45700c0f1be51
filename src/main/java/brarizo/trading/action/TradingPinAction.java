/*
 * Logs menu readiness, isAllowed() and disconnection, then on a ready menu opens "ui.pin" when
 * isAllowed() is false or the TradingUI.PANIC_BUTTON view otherwise. A disconnected menu shows the
 * reconnect status view, and any other state calls menu.init().
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class TradingPinAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	TradingPinAction(TradingMenu menu, Integer sortOrder, String name, MenuEntry menuEntry, String description) {
		super(sortOrder, name, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		menu.log.info((new StringBuilder()).append("isreadystate ").append(menu.isReadyState()).append(" ").append(isAllowed())
				.append(" isdisconnect=").append(menu.isDisconnected()).toString());
		if (menu.isReadyState()) {
			// This map carries this action under ACTION, with actionType "action" and APPS
			// "trading"; it is built on every ready call but is passed on only when isAllowed() is
			// false.
			HashMap params = new HashMap();
			params.put("actionType", "action");
			params.put("ACTION", this);
			params.put("APPS", "trading");
			if (!isAllowed()) {
				((TradingManager) menu.host).getViewManager().showViewWithParam("ui.pin", params);
				return;
			} else {
				((TradingManager) menu.host).getViewManager().showView(TradingUI.PANIC_BUTTON);
			}
		} else if (menu.isDisconnected()) {
			((TradingManager) menu.host).getViewManager().showView("ui.reconnect.status");
			return;
		} else {
			menu.init();
		}
	}
}
