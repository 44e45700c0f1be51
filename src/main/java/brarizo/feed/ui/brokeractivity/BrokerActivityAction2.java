/*
 * Opens the broker activity view for the stock selected in the owner's visible tab. The tab index
 * picks the table (0 regular, 1 non-regular, 2 all board), that table's selected row is read as a
 * StockSummary, and its code is passed to the view manager under the key "STOCK" with the view
 * name "broker.activity".
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class BrokerActivityAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TopStockPanel owner;

	BrokerActivityAction2(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int tab = owner.tabs.getSelectedIndex();
		int row = owner.regularTable.getSelectedRow();
		owner.logger.info("tableReg selectedRow " + row);
		int index = -1;
		StockSummary stock = null;
		if (tab == 0) {
			stock = (StockSummary) owner.regularTable.getRow(owner.regularTable
					.getSelectedRow());
		} else if (tab == 1) {
			stock = (StockSummary) owner.nonRegularTable.getRow(owner.nonRegularTable
					.getSelectedRow());
		} else if (tab == 2) {
			stock = (StockSummary) owner.allTable.getRow(owner.allTable
					.getSelectedRow());
		}

		// Any other tab index leaves stock null, so no view is opened.
		if (stock != null) {
			HashMap data = new HashMap();
			data.put("STOCK", stock.getCode());
			owner.windowManager.getViewManager().showViewWithParam("broker.activity", data);
		}
	}
}
