/*
 * Focus handler for an EntryAdvertising combo. Losing focus runs the panel's client focus-lost
 * handling, and gaining focus selects the account when there is exactly one, otherwise it opens
 * the client list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockComboFocusHandler extends FocusAdapter {
    StockComboFocusHandler(EntryAdvertising panel) {
        this.panel = panel;
    }

    @Override
    public void focusLost(FocusEvent fevte) {
        panel.onClientFocusLost(fevte);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Any exception is swallowed, and the client combo is left unchanged.
        try {
            // a single account is selected directly, otherwise the list is shown
            if (((BrariZoContext) panel.windowManager).getTradingContext().getTable(
                    TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1)
                panel.clientField.setSelectedIndex(0);
            else
                panel.clientField.showPopup();

        } catch (Exception _ex) {
        }
    }

    final EntryAdvertising panel;
}
