/*
 * Opens the "ui.advance.orderlist" view when the menu is ready. When it is not ready, both
 * branches simply return, with no init call, reconnect view or other feedback, so the click has no
 * visible effect.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuEntry;

import java.awt.event.ActionEvent;

class AdvanceOrderListAction extends CommandAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	AdvanceOrderListAction(TradingMenu menu, Integer sortOrder, String name, MenuEntry menuEntry, String description) {
		super(sortOrder, name, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (menu.isReadyState()) {
			menu.host.getViewManager().showView("ui.advance.orderlist");
			return;
		} else {
			return;
		}
	}
}
