/*
 * Handles focus for the sell client combo. Leaving it runs the owner's client-change handling.
 * Entering it selects the only account directly when the account table has one row, and otherwise
 * opens the popup list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Handler focus untuk field pemilihan client utama.
 */
class ComboFocusHandler2 extends FocusAdapter {
    final OrderEntryPanel owner;

    ComboFocusHandler2(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.onSellClientChanged(e);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Any exception from the table lookup or the combo is swallowed, so gaining focus never
        // raises an error and the field is simply left unchanged.
        try {
            // hanya satu akun: langsung dipilih, selain itu tampilkan popup
            if (((BrariZoContext) owner.windowManager).getTradingContext()
                    .getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1)
                owner.sellClientField.setSelectedIndex(0);
            else
                owner.sellClientField.showPopup();
        } catch (Exception ex) {
        }

    }
}
