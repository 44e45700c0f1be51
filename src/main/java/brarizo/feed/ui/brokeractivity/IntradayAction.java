/*
 * Action for a BrokerSummaryPanel that opens the "ui.intraday" view for the broker table's
 * selected row. It passes that row's getActionType() value under "STOCK".
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class IntradayAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	/**
	 * The owner supplies the broker table read on each action and the window manager used to open
	 * the view.
	 */
	final BrokerSummaryPanel owner;

	IntradayAction(BrokerSummaryPanel owner) {
		  this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	    // A null row opens nothing. Exceptions are not caught here, unlike in
	    // CompanyProfileAction.
	    OrderBookRecord record = (OrderBookRecord) owner.brokerTable.getRow(owner.brokerTable.getSelectedRow());
		if (record != null) {
			HashMap data = new HashMap();
			data.put("STOCK",record.getActionType());
			owner.windowManager.getViewManager().showViewWithParam("ui.intraday",data);
		}
		
		
	}
}
