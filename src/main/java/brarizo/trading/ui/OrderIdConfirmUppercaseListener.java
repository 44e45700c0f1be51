/*
 * Normalises the crossing entry panel's order-id-to-confirm field each time it loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OrderIdConfirmUppercaseListener extends FocusAdapter {
    final CrossingEntryPanel owner;

    OrderIdConfirmUppercaseListener(CrossingEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Trims first and then uppercases, so " o12a " becomes "O12A".
        owner.orderIdToConfirmField.setText(owner.orderIdToConfirmField
                .getText().trim().toUpperCase());
    }
}
