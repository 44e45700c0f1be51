/*
 * Keeps the stock name and index-code labels in step with the stock combo's selection, using the
 * same form-table lookup as the action listener.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener untuk perubahan state pada stock combobox.
 */
class StockComboItemListener implements ItemListener {
    final OrderEntryPanel owner;

    StockComboItemListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events act, so the deselection of the previous stock does not blank the
        // labels a moment before they are refilled.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int selindex = owner.stockField.getSelectedIndex();
            // The selected index is passed to getSourceAt on the STOCK_4_KEY form table. A null
            // result, like a negative index, clears both labels.
            if (selindex >= 0) {
                Stock stock = (Stock) ((BrariZoContext) owner.windowManager).getTradingContext()
                        .getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(selindex);
                if (stock != null) {
                    owner.stockNameField.setText(stock.getName());
                    owner.stockTypeField
                            .setText(StockInfoRenderer.getIndexCodes(stock
                                    .getSecurities()));
                } else {
                    owner.stockNameField.setText("");
                    owner.stockTypeField.setText("");
                }
            } else {
                owner.stockNameField.setText("");
                owner.stockTypeField.setText("");
            }
        }
    }
}
