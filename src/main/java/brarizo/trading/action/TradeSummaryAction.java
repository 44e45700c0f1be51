/*
 * Menu action that opens the trade summary table view "ui.trading.trade.summary" when the parent
 * menu is in its ready state. When it is not ready, the click is ignored and nothing is
 * initialised.
 */
package brarizo.trading.action;

import java.awt.event.ActionEvent;

import com.brarizo.ux.app.MenuEntry;

import brarizo.ui.SortableAction;

/**
 * porposed : table summary transaksi
 *
 */
class TradeSummaryAction extends SortableAction{
	private static final long serialVersionUID = 1L;
	final TradingMenu parent;
	TradeSummaryAction(TradingMenu parent, Integer priorityOrder, String label,MenuEntry entry, String description) {
		super(priorityOrder, label,entry, description);
		this.parent = parent;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if(parent.isReadyState()){
			parent.host.getViewManager().showView("ui.trading.trade.summary");
		}
	}
}
