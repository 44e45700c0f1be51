/*
 * Action for a BrokerActivity that opens the "ui.investor.stock" view for the row selected in the
 * owner's trade table.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ForeignDomesticAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final BrokerActivity outer;
	
	ForeignDomesticAction(final BrokerActivity broker) {
		super();
		outer = broker;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Passes the selected trade's stock to the foreign/domestic view. Does nothing when getRow
		// returns null.
		OrderBookRecord rec = (OrderBookRecord) outer.tradeTable.getRow(outer.tradeTable.getSelectedRow());
		if (rec != null) {
			HashMap map = new HashMap();
			// The value under "STOCK" is getActionType() of the selected OrderBookRecord.
			map.put("STOCK", rec.getActionType());
			// No exception is caught here, so a failure while opening the view reaches the caller.
			outer.windowManager.getViewManager().showViewWithParam("ui.investor.stock", map);
		}
	}
}
