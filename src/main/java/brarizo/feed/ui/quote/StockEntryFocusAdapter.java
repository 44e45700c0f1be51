/*
 * Focus listener on the panel's stock field. Both focusGained and focusLost have empty bodies, so
 * a focus change there starts no action.
 */
package brarizo.feed.ui.quote;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockEntryFocusAdapter extends FocusAdapter {
    final SelectedQuotePanel owner;

    StockEntryFocusAdapter(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent focusevent) {
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
    }
}
