/*
 * Updates the quote panel's name and lot fields when a stock is chosen in its combo. It looks up
 * the matching Stock in the STOCK_4_KEY form table and clears both fields when there is no
 * selection or no stock.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StockSelectionListener2 implements ItemListener {
    final StockQuotePanel panel;

    StockSelectionListener2(StockQuotePanel stockQuotePanel) {
        this.panel = stockQuotePanel;
    }

    @Override // java.awt.event.ItemListener
    public void itemStateChanged(ItemEvent event) {
        // Deselection events are ignored.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            int index = this.panel.stockField.getSelectedIndex();
            if (index >= 0) {
                // The combo index is used as a position in the form table, so both must list
                // stocks in the same order.
                Stock stock = (Stock) ((BrariZoContext) this.panel.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(index);
                if (stock != null) {
                    this.panel.stockNameField.setText(stock.getName());
                    // The lot field shows the index codes that StockInfoRenderer builds from the
                    // stock's securities.
                    this.panel.stockLotField.setText(StockInfoRenderer.getIndexCodes(stock.getSecurities()));
                    return;
                }
                // Reached when the form table has no source at that index.
                this.panel.stockNameField.setText("");
                this.panel.stockLotField.setText("");
                return;
            }
            // Reached when the selected index is -1.
            this.panel.stockNameField.setText("");
            this.panel.stockLotField.setText("");
        }
    }
}
