/*
 * Opens the ui.stock.summary view for the selected broker table row of TopBrokerPanel, passing the
 * record's board value under the BROKER key. Nothing opens when getRow returns null; the row is
 * read as an OrderBookRecord, so other row types fail the cast.
 */
package brarizo.feed.ui.broker;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ShowStockSummaryAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final TopBrokerPanel owner;
    
    ShowStockSummaryAction(TopBrokerPanel panel) {
        super();
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OrderBookRecord rec = (OrderBookRecord) owner.brokerTable.getRow(owner.brokerTable.getSelectedRow());
        if (rec != null) {
            HashMap var = new HashMap();
            var.put("BROKER", rec.getBoard());
            owner.windowManager.getViewManager().showViewWithParam("ui.stock.summary", var);
        }
    }
}
