/*
 * Opens the view named "ui.chart" for the broker table's selected row. The row is cast to
 * OrderBookRecord, and its getActionType value goes into a parameter map under "STOCK". When
 * getRow yields null, no view opens.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ChartAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final BrokerSummaryPanel owner;

	ChartAction(BrokerSummaryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		OrderBookRecord record = (OrderBookRecord) owner.brokerTable.getRow(owner.brokerTable.getSelectedRow());
		if (record != null) {
			HashMap data = new HashMap();
			data.put("STOCK",record.getActionType());
			owner.windowManager.getViewManager().showViewWithParam("ui.chart",data);
		}		
	}
}
