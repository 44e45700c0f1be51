/*
 * Opens the "ui.trading.pf.workspace" view when the menu is ready and otherwise calls menu.init()
 * instead; the keystroke and menu entry given to the constructor are passed straight to
 * SortableAction.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class PfWorkspaceAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	PfWorkspaceAction(TradingMenu menu, Integer sortOrder, String name, KeyStroke keyStroke, MenuEntry menuEntry,
			String description) {
		super(sortOrder, name, keyStroke, menuEntry, description);
		this.menu = menu;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (menu.isReadyState()) {
			menu.host.getViewManager().showView("ui.trading.pf.workspace");
			return;
		} else {
			// Both branches return at once, so the call that triggers init shows no view.
			menu.init();
			return;
		}
	}
}
