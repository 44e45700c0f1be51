/*
 * Recalculates the entry order's amounts whenever the watched component loses focus, by calling
 * updateAmounts on the owning form.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EntryOrderFocusListener extends FocusAdapter
{
    final UIEntryOrder owner;

    EntryOrderFocusListener(final UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(final FocusEvent focusEvent) {
        this.owner.updateAmounts();
    }
}
