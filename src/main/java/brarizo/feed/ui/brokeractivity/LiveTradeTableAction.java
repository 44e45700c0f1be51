/*
 * Opens the "ui.livetrade.stock" view for the selected row of whichever top stock tab is showing.
 * The tab index picks the table, and the row is read as a StockSummary whose getCode value is
 * passed under "STOCK".
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class LiveTradeTableAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TopStockPanel owner;

	LiveTradeTableAction(TopStockPanel owner) {
		  this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
		int selTab = owner.tabs.getSelectedIndex();
		StockSummary row = null;
		int selidx = -1;
		// Indices 0, 1 and 2 follow the order in which TopStockPanel adds its tabs: regular,
		// non-regular, all board. Any other index leaves row null, so no view opens.
		if (selTab == 0){
			selidx = owner.regularTable.getSelectedRow();
			row = (StockSummary) owner.regularTable.getRow(selidx);
		}
		else if (selTab == 1){
			selidx = owner.nonRegularTable.getSelectedRow();
			row = (StockSummary) owner.nonRegularTable.getRow(selidx);
		}
		else if (selTab == 2){
			selidx = owner.allTable.getSelectedRow();
			row = (StockSummary) owner.allTable.getRow(selidx);
		}
		
	    if (row != null) {
		      HashMap value = new HashMap();
		      value.put("STOCK", row.getCode());
		      owner.windowManager.getViewManager().showViewWithParam("ui.livetrade.stock",value);
	    }
	}
}
