/*
 * Popup-menu action that opens the "broker.summary" view for the stock in the selected table row,
 * passing the stock's code as the "STOCK" parameter.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class BrokerSummaryAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final SelectedQuotePanel owner;

    BrokerSummaryAction(SelectedQuotePanel selectedQuotePanel) {
        owner = selectedQuotePanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        StockSummary summary = (StockSummary) owner.stockTable.getRow(owner.stockTable.getSelectedRow());
        // A null row opens no view.
        if (summary != null) {
            HashMap params = new HashMap();
            params.put("STOCK", summary.getCode());
            owner.windowManager.getViewManager().showViewWithParam("broker.summary", params);
        }
    }
}
