/*
 * Opens the broker activity view for the stock in the panel's selected table row, passing its code
 * under the "STOCK" key; nothing opens when no row object is returned.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class BrokerActivityAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final SelectedQuotePanel screen;

    BrokerActivityAction2(SelectedQuotePanel screen) {
        this.screen = screen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The row object is cast to StockSummary, so the table must hold only that type.
        StockSummary summary = (StockSummary)screen.stockTable.getRow(screen.stockTable.getSelectedRow());
        if(summary != null) {
            HashMap params = new HashMap();
            params.put("STOCK", summary.getCode());
            screen.windowManager.getViewManager().showViewWithParam("broker.activity", params);
        }
    }
}
