/*
 * Popup action that calls showProperties on the by-stock panel's table. The panel gives its menu
 * item the text Properties.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearStockAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final LiveTradeByStockPanel panel;

	ClearStockAction(LiveTradeByStockPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		panel.table.showProperties();
	}
}
