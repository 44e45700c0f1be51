/*
 * Popup action that opens the "ui.stock.summary" view for the selected summary row, passing the
 * row's board value under "BROKER". It does nothing when the lookup yields null.
 */
package brarizo.feed.ui.broker;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

// table popup action
class BuyCurrentSummaryAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final BrokerSummaryPanel panel;

    BuyCurrentSummaryAction(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // The board field is the broker code, the same value that getBrokerName resolves for the
        // category column.
        OrderBookRecord row = (OrderBookRecord) panel.brokerTable.getRow(panel.brokerTable.getSelectedRow());
        if (row != null) {
            HashMap object = new HashMap();
            object.put("BROKER", row.getBoard());
            panel.windowManager.getViewManager().showViewWithParam("ui.stock.summary",object);
        }
    }
}
