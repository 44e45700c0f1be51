/*
 * Focus listener that rewrites the owner panel's contra trader text when the component it is
 * attached to loses focus.
 */
package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the contra trader field lower-cases the trader id.
 */
class LowercaseOnFocusLostListener extends FocusAdapter {

    final EntryNegDealBuyPanel owner;

    LowercaseOnFocusLostListener(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Trims as well as lower-casing, so " TrA1 " becomes "tra1".
        owner.contraTraderField.setText(
            owner.contraTraderField.getText().trim().toLowerCase());
    }
}
