/*
 * Handles the sell-entry command by logging readiness, isAllowed() and disconnection, then
 * choosing one of four outcomes. A ready menu opens "ui.pin" when isAllowed() is false, or
 * "ui.advance.entry.order" with TYPE set to SELL otherwise. A disconnected menu shows the
 * reconnect status view, and any other state calls menu.init().
 */
package brarizo.trading.action;

import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuEntry;

import java.awt.event.ActionEvent;
import java.util.HashMap;

class SellEntryAction extends CommandAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	SellEntryAction(TradingMenu menu, Integer sortOrder, String name, MenuEntry menuEntry, String description) {
		super(sortOrder, name, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		menu.log.info((new StringBuilder()).append("isreadystate ").append(menu.isReadyState()).append(" ").append(isAllowed())
				.append(" isdisconnect=").append(menu.isDisconnected()).toString());
		if (menu.isReadyState()) {
			HashMap param = new HashMap();
			param.put("TYPE", "SELL");
			if (!isAllowed()) {
				// The pin view gets a separate map carrying this action under ACTION with
				// actionType "action"; the TYPE map is not passed on this branch.
				HashMap params = new HashMap();
				params.put("actionType", "action");
				params.put("ACTION", this);
				((TradingManager) menu.host).getViewManager().showViewWithParam("ui.pin", params);
				return;
			} else {
				menu.host.getViewManager().showViewWithParam("ui.advance.entry.order", param);
			}
		} else if (menu.isDisconnected()) {
			((TradingManager) menu.host).getViewManager().showView("ui.reconnect.status");
			return;
		} else {
			menu.init();
		}
	}
}
