/*
 * On each combo action, finds the KEY_32 filter-model row whose column 1 equals the typed text. If
 * one exists, it sets the panel's stockFilter to that row's action type; unmatched text leaves the
 * filter unchanged.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

class StockComboListener implements ActionListener {
	final LiveTradePanel panel;

	StockComboListener(LiveTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		String entered = panel.stockCombo.getEnteredText();
		ActionMessage2 act = (ActionMessage2) ((BrariZoContext)panel.windowManager).getFeedContext()
				.getFilterModel(FeedConfigurator.KEY_32)
				.findRowByColumns(new Object[] { entered }, new int[] { 1 });
		if (act != null) {
			panel.stockFilter = act.getActionType();
		}
	}
}
