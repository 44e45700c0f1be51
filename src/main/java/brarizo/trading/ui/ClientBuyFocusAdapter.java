/*
 * Focus handling for the crossing panel's buy-client combo. Losing focus hands off to the panel's
 * onClientBuyFocusLost, and gaining focus either picks the only account or opens the account list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ClientBuyFocusAdapter extends FocusAdapter {
    final CrossingEntryPanel panel;

    ClientBuyFocusAdapter(CrossingEntryPanel crossingEntryPanel) {
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusLost(FocusEvent e) {
        this.panel.onClientBuyFocusLost(e);
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusGained(FocusEvent e) {
        try {
            // With exactly one account row, that row is selected at once. With zero or several
            // rows, the popup opens so the user can choose, and any exception from these calls is
            // swallowed.
            if (((BrariZoContext) this.panel.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
                this.panel.clientBuyField.setSelectedIndex(0);
            } else {
                this.panel.clientBuyField.showPopup();
            }
        } catch (Exception ex) {
        }
    }
}
