/*
 * Popup action that opens the "ui.stock.activity" view for the selected summary row, passing that
 * row's board value under the key "BROKER". When the row lookup yields null, it does nothing.
 */
package brarizo.feed.ui.broker;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

// table popup action
class BrokerActivityAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final BrokerSummaryPanel panel;

    BrokerActivityAction(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        OrderBookRecord row = (OrderBookRecord) panel.brokerTable.getRow(panel.brokerTable.getSelectedRow());
        if (row != null) {
            HashMap object = new HashMap();
            // The board field carries the broker code, the same value FetchBrokerDataTask passes
            // to getBrokerName.
            object.put("BROKER", row.getBoard());
            panel.windowManager.getViewManager().showViewWithParam("ui.stock.activity",object);
        }
    }
}
