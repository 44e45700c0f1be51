/*
 * Reads the selected row of the owning BrokerActivity's trade table and passes its action type
 * under "STOCK" to the broker.activity view through that owner's view manager.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class BrokerActivityAction3 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	/**
	 * The owner supplies both the trade table read for the selection and the window manager that
	 * opens the view.
	 */
	final BrokerActivity outer;
	
	BrokerActivityAction3(final BrokerActivity broker) {
		super();
		outer = broker;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Opens the broker activity view for the selected trade's stock. A null row opens nothing.
		OrderBookRecord rec = (OrderBookRecord) outer.tradeTable.getRow(outer.tradeTable.getSelectedRow());
		if (rec != null) {
			HashMap map = new HashMap();
			map.put("STOCK", rec.getActionType());
			outer.windowManager.getViewManager().showViewWithParam("broker.activity", map);
		}
	}
}
