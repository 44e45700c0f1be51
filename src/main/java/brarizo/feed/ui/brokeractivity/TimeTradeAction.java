/*
 * Popup action that opens the ui.time.trade view for the stock in the broker table's selected row,
 * passing the record's action type under the STOCK key.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class TimeTradeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	
	final BrokerSummaryPanel panel;

	TimeTradeAction(BrokerSummaryPanel panel) {
		this.panel = panel;

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		OrderBookRecord record = (OrderBookRecord) panel.brokerTable.getRow(panel.brokerTable.getSelectedRow());
		// No view opens when the table returns no record for the current selection.
		if (record != null) {
			HashMap map = new HashMap();
			map.put("STOCK", record.getActionType());
			panel.windowManager.getViewManager().showViewWithParam("ui.time.trade", map);
		}
	}
}
