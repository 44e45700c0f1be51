/*
 * Opens the intraday view ("ui.intraday") for the stock selected in the visible tab. Tab 0 reads
 * the regular table, 1 the non-regular and 2 the all-board table; the StockSummary code is sent
 * under "STOCK".
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class IntradayAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TopStockPanel owner;

	IntradayAction2(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		int tab = owner.tabs.getSelectedIndex();
		StockSummary row = null;
		int index = -1;
		if (tab == 0) {
			row = (StockSummary)owner.regularTable.getRow(owner.regularTable
					.getSelectedRow());
		} else if (tab == 1) {
			row = (StockSummary)owner.nonRegularTable
					.getRow(owner.nonRegularTable.getSelectedRow());
		} else if (tab == 2) {
			row = (StockSummary)owner.allTable.getRow(owner.allTable
					.getSelectedRow());
		}

		// Only a tab index of 0 to 2 sets row; otherwise nothing opens.
		if (row != null) {
			HashMap data = new HashMap();
			data.put("STOCK", row.getCode());
			owner.windowManager.getViewManager().showViewWithParam("ui.intraday", data);
		}
	}

}
