/*
 * Trims and uppercases the order entry panel's contra broker field when the field this listener is
 * attached to loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SymbolUppercaseListener extends FocusAdapter {
    final OrderEntryPanel owner;

    SymbolUppercaseListener(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.contraBrokerField.setText(owner.contraBrokerField.getText().trim()
                .toUpperCase());
    }
}
