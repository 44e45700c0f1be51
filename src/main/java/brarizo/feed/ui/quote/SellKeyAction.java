/*
 * Pressing F7 on the table opens a sell order for the selected row's stock at its last price
 * through placeOrder, using the SellOrder action id and the type "SELL".
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;
import brarizo.trading.action.TradingMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SellKeyAction implements ActionListener {
    final SelectedQuotePanel owner;

    SellKeyAction(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        StockSummary stock = (StockSummary) owner.stockTable.getRowObject(owner.stockTable.getSelectedRow());
        // A null row object leaves nothing to order, so the key does nothing.
        if (stock != null) {
            owner.placeOrder(stock.getCode(), stock.getLastPrice(), TradingMenu.SellOrder.intValue(), "SELL");
        }
    }
}
