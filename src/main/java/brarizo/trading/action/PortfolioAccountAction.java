/*
 * Menu action with a keyboard accelerator that opens the "ui.portfolio.account" view when the
 * parent menu is ready.
 */
package brarizo.trading.action;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

/**
 * porposed : digunakan sebagai kontrol menu portfolio account
 *
 */
class PortfolioAccountAction extends SortableAction {
	private static final long serialVersionUID = 1L;
	final TradingMenu parent;
	PortfolioAccountAction(TradingMenu parent, Integer priorityOrder,String label, KeyStroke accelerator, MenuEntry entry, String description) {
		super(priorityOrder, label,accelerator,entry, description);
		this.parent = parent;
	}
	public void actionPerformed(ActionEvent e) {
		// If the parent is not ready, the click calls parent.init() instead, and no view opens on
		// that click.
		if (parent.isReadyState()) {
			parent.host.getViewManager().showView("ui.portfolio.account");
		} else
			parent.init();
	}
}
