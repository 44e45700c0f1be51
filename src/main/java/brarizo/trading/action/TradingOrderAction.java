/*
 * Opens the TradingUI.CALCULATOR view when the menu is ready and otherwise calls menu.init(); the
 * keystroke and menu entry given to the constructor go to SortableAction.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class TradingOrderAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	TradingOrderAction(TradingMenu menu, Integer sortOrder, String name, KeyStroke keyStroke, MenuEntry menuEntry,
			String description) {
		super(sortOrder, name, keyStroke, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (menu.isReadyState()) {
			menu.host.getViewManager().showView(TradingUI.CALCULATOR);
		} else {
			// This click ends after init, so the calculator view opens only on a later call.
			menu.init();
		}
	}
}
