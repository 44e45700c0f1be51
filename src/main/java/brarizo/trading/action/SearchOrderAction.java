/*
 * Logs the click and opens the TradingUI.SEARCH_ORDER view on every call, without checking menu
 * readiness.
 */
package brarizo.trading.action;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

class SearchOrderAction extends SortableAction {

	final TradingMenu menu;

	/**
	 * The constructor takes keyStroke before name and forwards them to the superclass in that
	 * order.
	 */
	SearchOrderAction(TradingMenu menu, Integer sortOrder, KeyStroke keyStroke, String name) {
		super(sortOrder, keyStroke, name);
		this.menu = menu;
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		menu.log.info("search order klik");
		menu.host.getViewManager().showView(TradingUI.SEARCH_ORDER);
	}
}
