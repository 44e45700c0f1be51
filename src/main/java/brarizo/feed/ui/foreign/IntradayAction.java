/*
 * Opens the intraday view for the stock in the panel table's selected row, passing the view a map
 * that holds the row's code under "STOCK".
 */
package brarizo.feed.ui.foreign;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class IntradayAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final StockForeignPanel panel;
    
	IntradayAction(StockForeignPanel panel) {
        this.panel = panel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        StockSummary rec = (StockSummary)panel.stockTable.getRow(panel.stockTable.getSelectedRow());
        // When getRow returns null, no view is opened.
        if (rec != null) {
            HashMap params = new HashMap();
            params.put("STOCK", rec.getCode());            
            panel.windowManager.getViewManager().showViewWithParam("ui.intraday", params);
        }         
    }
}
