/*
 * Recalculates the order entry panel's amounts whenever the field this listener is attached to
 * loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Listener untuk recalculation event trigger
 */
class ValidateOnBlurListener extends FocusAdapter {
    final OrderEntryPanel owner;

    ValidateOnBlurListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.recalcAmounts();
    }
}
