/*
 * Pressing F5 on the table takes the stock in the selected row and opens a buy order for it at its
 * last price through placeOrder. The BuyOrder action id decides which trading action's enabled and
 * PIN state is checked.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;
import brarizo.trading.action.TradingMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuyKeyAction implements ActionListener {
    final SelectedQuotePanel owner;

    BuyKeyAction(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        StockSummary stock = (StockSummary) owner.stockTable.getRowObject(owner.stockTable.getSelectedRow());
        // A null row object leaves nothing to order, so the key does nothing.
        if (stock != null) {
            owner.placeOrder(stock.getCode(), stock.getLastPrice(), TradingMenu.BuyOrder.intValue(), "BUY");
        }
    }
}
