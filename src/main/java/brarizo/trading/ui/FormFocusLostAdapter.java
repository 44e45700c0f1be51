/*
 * Focus listener that makes the NegDealEntryForm2 recompute its amount each time the watched
 * component loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FormFocusLostAdapter extends FocusAdapter {
    final NegDealEntryForm2 owner;

    FormFocusLostAdapter(NegDealEntryForm2 owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
        this.owner.recalcAmount();
    }
}
