/*
 * Opens the ui.stock.summary view for the selected trade table row of BrokerActivityPanel, passing
 * the record's board value under the BROKER key; it backs the Buy/Sell Stock Summary menu item.
 * Nothing opens when getRow returns null.
 */
package brarizo.feed.ui.broker;

import brarizo.feed.model.OrderBookRecord;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ShowStockSummaryMenuAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final BrokerActivityPanel owner;

    ShowStockSummaryMenuAction(BrokerActivityPanel panel) {
		super();
		this.owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        OrderBookRecord rec = (OrderBookRecord) owner.tradeTable.getRow(owner.tradeTable.
                getSelectedRow());
        if (rec != null) {
            HashMap var = new HashMap();
            var.put("BROKER", rec.getBoard());
            owner.windowManager.getViewManager().showViewWithParam("ui.stock.summary", var);
        }
	}

}
