/*
 * Opens the "ui.trading.colour" view through the host's view manager when the menu is ready;
 * otherwise it only calls menu.init(), and that click opens nothing.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class ColourAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	ColourAction(TradingMenu menu, Integer sortOrder, String name, MenuEntry menuEntry, String description) {
		super(sortOrder, name, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (menu.isReadyState()) {
			menu.host.getViewManager().showView("ui.trading.colour");
			return;
		} else {
			menu.init();
			return;
		}
	}
}
