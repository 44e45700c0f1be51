/*
 * Opens the "ui.trading.pf.simple" view on every call, with no readiness, permission or connection
 * check.
 */
package brarizo.trading.action;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class PfSimpleAction extends SortableAction {

	private static final long serialVersionUID = 1L;
	final TradingMenu menu;

	PfSimpleAction(TradingMenu menu, Integer sortOrder, String name, KeyStroke keyStroke, String description) {
		super(sortOrder, name, keyStroke, description);
		this.menu = menu;
	}

	/**
	 * Reports itself as handled for every instance, regardless of menu state.
	 */
	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Because menu state is never consulted, this view can open before init has run.
		menu.host.getViewManager().showView("ui.trading.pf.simple");
	}
}
