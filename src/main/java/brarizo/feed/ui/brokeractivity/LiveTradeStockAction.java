/*
 * Opens the "ui.livetrade.stock" view for the broker table's selected row, passing the
 * OrderBookRecord's getActionType value under "STOCK". Nothing is shown when getRow returns null,
 * and exceptions here are not caught.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class LiveTradeStockAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final BrokerSummaryPanel owner;

	LiveTradeStockAction(BrokerSummaryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	    OrderBookRecord record = (OrderBookRecord) owner.brokerTable.getRow(owner.brokerTable.getSelectedRow());
		if (record != null) {
			HashMap params = new HashMap();
			params.put("STOCK",record.getActionType());
			owner.windowManager.getViewManager().showViewWithParam("ui.livetrade.stock",params);
		}
		
	}
}
