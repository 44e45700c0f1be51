/*
 * On the stock combo, losing focus runs the owner's stock-change handling and gaining focus opens
 * the popup list.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Handler untuk membuka popup combobox saat stok mendapatkan/kehilangan fokus.
 */
class FocusPopupListener extends FocusAdapter {
    final OrderEntryPanel owner;

    FocusPopupListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.onStockChanged(e);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Exceptions from showPopup are discarded so that gaining focus never fails.
        try {
            owner.stockField.showPopup();
        } catch (Exception ex) {
        }
    }
}
