/*
 * Fills the stock name and index-code fields when an entry is selected in the stock combo, taking
 * the stock at the same index from the form table. Deselection, a negative index or a missing
 * stock clears both fields.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Stock;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StockComboListener implements ItemListener {
    StockComboListener(EntryAdvertising _panel) {
        panel = _panel;

    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        // Deselection events are ignored.
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            int idx = panel.stockField.getSelectedIndex();
            if (idx >= 0) {
                // Rows are read from the form table's source, so the combo must list stocks in
                // that table's order.
                Stock stk = (Stock) ((BrariZoContext) panel.windowManager).getTradingContext()
                        .getFormTable(TradingTableRegistry.STOCK_4_KEY).getSourceAt(idx);
                if (stk != null) {
                    panel.stockNameField.setText(stk.getName());
                    // Index codes come from the stock's securities here, whereas the symbol task
                    // passes the stock code instead.
                    panel.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(stk
                            .getSecurities()));
                } else {
                    panel.stockNameField.setText("");
                    panel.stockSuffixField.setText("");
                }
            } else {
                panel.stockNameField.setText("");
                panel.stockSuffixField.setText("");
            }
        }
    }

    final EntryAdvertising panel;
}
