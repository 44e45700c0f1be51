/*
 * Opens the TradingUI.TRADING_LIMIT view when the menu is ready; in any other state the action
 * returns without an init call or reconnect handling.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class TradingCommandAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	TradingCommandAction(TradingMenu menu, Integer sortOrder, String name, MenuEntry menuEntry, String description) {
		super(sortOrder, name, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (menu.isReadyState()) {
			menu.host.getViewManager().showView(TradingUI.TRADING_LIMIT);
			return;
		} else {
			return;
		}
	}
}
