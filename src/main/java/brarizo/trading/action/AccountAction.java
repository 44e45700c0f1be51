/*
 * Opens the "ui.trading.account" view through the host's view manager when the menu reports it is
 * ready; in any other state it calls menu.init() instead of opening the view.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class AccountAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	AccountAction(TradingMenu menu, Integer sortOrder, String name, KeyStroke keyStroke, MenuEntry menuEntry,
			String description) {
		super(sortOrder, name, keyStroke, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (menu.isReadyState()) {
			menu.host.getViewManager().showView("ui.trading.account");
		} else {
			// This click ends after init, so the account view opens only when the action runs
			// again on a ready menu.
			menu.init();
		}
	}
}
