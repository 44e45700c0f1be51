/*
 * When the amend window's client input loses focus, this hands off to onClientFocusLost. When it
 * gains focus, the only account is selected or the list is opened.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusAdapter extends FocusAdapter {
    final AmendOrderWindow owner;

    ComboFocusAdapter(AmendOrderWindow owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent event) {
        this.owner.onClientFocusLost(event);
    }

    @Override
    public void focusGained(FocusEvent event) {
        // Any exception from the lookup or selection is swallowed.
        try {
            // Exactly one row in the account form table selects index 0. Zero or several rows open
            // the popup.
            if (((BrariZoContext)this.owner.windowManager).getTradingContext().getFormTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
                this.owner.clientInput.setSelectedIndex(0);
            } else {
                this.owner.clientInput.showPopup();
            }
        } catch (Exception e) {
        }

    }
}
