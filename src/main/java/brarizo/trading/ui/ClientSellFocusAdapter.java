/*
 * Focus handling for the crossing panel's sell-client combo. Losing focus hands off to
 * onClientSellFocusLost, and gaining focus either selects the single account or opens the list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ClientSellFocusAdapter extends FocusAdapter {
    final CrossingEntryPanel panel;

    ClientSellFocusAdapter(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusLost(FocusEvent e) {
        this.panel.onClientSellFocusLost(e);
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusGained(FocusEvent e) {
        try {
            // A row count of exactly 1 selects index 0 without showing the list. Any other count,
            // including zero, opens the popup, and any exception is dropped.
            if (((BrariZoContext) this.panel.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
                this.panel.clientSellField.setSelectedIndex(0);
            } else {
                this.panel.clientSellField.showPopup();
            }
        } catch (Exception ex) {
        }
    }
}
