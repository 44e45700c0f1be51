/*
 * On selection, reads the stock combo's index as a source row of the trading context's stock form
 * table and fills the name and unit fields. Both fields are blanked together when nothing is
 * selected or the row holds no stock.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the name and index codes of the stock selected in the stock combo.
 */
class StockSelectedItemListener implements ItemListener {

    final EntryNegDealBuyPanel owner;

    StockSelectedItemListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int index = owner.stockField.getSelectedIndex();
            // The combo index and the form table's source rows must list stocks in the same order.
            Stock stock = index >= 0 ? (Stock) ((BrariZoContext) owner.windowManager).getTradingContext().getFormTable(
                    TradingTableRegistry.STOCK_KEY).getSourceAt(index) : null;
            owner.stockNameField.setText(stock != null ? stock.getName() : "");
            // The unit text is built from the stock's securities, not from the typed symbol.
            owner.stockUnitField.setText(stock != null ? StockInfoRenderer.getIndexCodes(stock.getSecurities()) : "");
        }
    }
}
