/*
 * Focus handling for the stock code combo. Losing focus runs onStockFocusLost. Gaining focus
 * always opens the stock popup, with no single-row auto-select as the client adapters have, and
 * any exception is swallowed.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockCodeFocusAdapter extends FocusAdapter {
    final CrossingEntryPanel panel;

    StockCodeFocusAdapter(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusLost(FocusEvent e) {
        this.panel.onStockFocusLost(e);
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusGained(FocusEvent e) {
        try {
            this.panel.stockCodeField.showPopup();
        } catch (Exception ex) {
        }
    }
}
