/*
 * Logs menu state, then on a ready menu opens "ui.pin" when isAllowed() is false or the
 * "ui.advance.entry.order.trailingstop" view otherwise. A disconnected menu shows the reconnect
 * status view, and any other state calls menu.init().
 */
package brarizo.trading.action;

import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuEntry;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class TrailingStopAction extends CommandAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	TrailingStopAction(TradingMenu menu, Integer sortOrder, String name, MenuEntry menuEntry, String description) {
		super(sortOrder, name, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		menu.log.info((new StringBuilder()).append("isreadystate ").append(menu.isReadyState()).append(" ").append(isAllowed())
				.append(" isdisconnect=").append(menu.isDisconnected()).toString());
		if (menu.isReadyState()) {
			// No order-type map is built here because the trailing-stop view opens without
			// parameters; only the pin branch needs a map.
			if (!isAllowed()) {
				HashMap params = new HashMap();
				params.put("actionType", "action");
				params.put("ACTION", this);
				((TradingManager) menu.host).getViewManager().showViewWithParam("ui.pin", params);
				return;
			} else {
				menu.host.getViewManager().showView("ui.advance.entry.order.trailingstop");
			}
		} else if (menu.isDisconnected()) {
			((TradingManager) menu.host).getViewManager().showView("ui.reconnect.status");
			return;
		} else {
			menu.init();
		}
	}
}
