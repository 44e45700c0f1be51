/*
 * Action that opens the "ui.chart" view for the stock code of the selected row in the owner's
 * summary table, passing it under "STOCK".
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ShowStockChartAction extends AbstractAction {
    final QuoteSummaryPanel owner;

    ShowStockChartAction(QuoteSummaryPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        StockSummary sr = (StockSummary) this.owner.table.getRow(this.owner.table.getSelectedRow());
        // No view opens when the selection does not resolve to a summary row.
        if (sr != null) {
            HashMap param = new HashMap();
            param.put("STOCK", sr.getCode());
            this.owner.windowManager.getViewManager().showViewWithParam("ui.chart", param);
        }
    }

    private static final long serialVersion = 1L;
}
