/*
 * Handles focus for the buy client combo. Leaving it runs the owner's buy client change handling.
 * Entering it selects the only account when the table has one row, and otherwise opens the popup.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Handler focus untuk field pemilihan client kedua.
 */
class SecondComboFocusHandler extends FocusAdapter {
    final OrderEntryPanel owner;

    SecondComboFocusHandler(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.onBuyClientChanged(e);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Any exception from the lookup or the combo is swallowed, so gaining focus never raises
        // an error.
        try {
            // hanya satu akun: langsung dipilih, selain itu tampilkan popup
            if (((BrariZoContext) owner.windowManager).getTradingContext()
                    .getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1)
                owner.buyClientField.setSelectedIndex(0);
            else
                owner.buyClientField.showPopup();
        } catch (Exception ex) {
        }

    }
}
