/*
 * Trims and uppercases the order entry panel's contra user field when the field this listener is
 * attached to loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TickerUppercaseListener extends FocusAdapter {
    final OrderEntryPanel owner;

    TickerUppercaseListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.contraUserField.setText(owner.contraUserField.getText().trim()
                .toUpperCase());
    }
}
