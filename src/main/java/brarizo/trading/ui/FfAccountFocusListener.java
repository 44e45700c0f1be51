/*
 * On the entry form, focus loss calls onStockFocusLost. Focus gain tries to open the stock combo's
 * popup and ignores any exception that call throws.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FfAccountFocusListener extends FocusAdapter {
    final NegDealEntryForm2 owner;

    FfAccountFocusListener(final NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(final FocusEvent e) {
        owner.onStockFocusLost(e);
    }

    @Override
    public void focusGained(final FocusEvent e) {
        try{
            owner.stockField.showPopup();
        } catch(final Exception xe){}
    }

}
