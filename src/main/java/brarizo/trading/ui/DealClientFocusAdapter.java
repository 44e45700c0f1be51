/*
 * Focus handling for the deal form's client combo. Losing focus runs onClientFocusLost, and
 * gaining focus picks the only account or opens the account list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DealClientFocusAdapter extends FocusAdapter {
    final NegDealEntryForm2 form;

    DealClientFocusAdapter(NegDealEntryForm2 form) {
        this.form = form;
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusLost(FocusEvent e) {
        this.form.onClientFocusLost(e);
    }

    @Override // java.awt.event.FocusAdapter, java.awt.event.FocusListener
    public void focusGained(FocusEvent e) {
        try {
            // An account table with exactly one row selects it directly. Otherwise the popup is
            // shown, and exceptions are silently ignored.
            if (((BrariZoContext) this.form.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
                this.form.clientField.setSelectedIndex(0);
            } else {
                this.form.clientField.showPopup();
            }
        } catch (Exception ex) {
        }
    }
}
