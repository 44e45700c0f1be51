/*
 * Focus listener that makes the entry form recompute its amounts each time the watched component
 * loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EntryOrderFocusLostAdapter extends FocusAdapter {
    final UIEntryOrder owner;

    EntryOrderFocusLostAdapter(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
        this.owner.updateAmounts();
    }
}
