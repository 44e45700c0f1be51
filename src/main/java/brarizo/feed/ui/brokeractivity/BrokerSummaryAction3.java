/*
 * Popup action that opens the broker.summary view for the stock of the trade table's selected row,
 * passed under the STOCK key from the record's action type.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class BrokerSummaryAction3 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final BrokerActivity outer;
	
	BrokerSummaryAction3(final BrokerActivity broker) {
		super();
		outer = broker;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		OrderBookRecord rec = (OrderBookRecord) outer.tradeTable.getRow(outer.tradeTable.getSelectedRow());
		// Nothing opens when no record comes back for the selection.
		if (rec != null) {
			HashMap map = new HashMap();
			map.put("STOCK", rec.getActionType());
			outer.windowManager.getViewManager().showViewWithParam("broker.summary", map);
		}

	}
}
