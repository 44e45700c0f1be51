/*
 * Forwards stock field focus loss to EntryAdvertising and opens the stock field's popup when it
 * gains focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusPopupAdapter extends FocusAdapter {

    final EntryAdvertising owner;

    FocusPopupAdapter(EntryAdvertising owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.onStockFocusLost(e);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Any exception from opening the popup is swallowed so focus handling goes on.
        try {
            owner.stockField.showPopup();
        } catch (Exception ex) {
            // silent fail
        }
    }
}
