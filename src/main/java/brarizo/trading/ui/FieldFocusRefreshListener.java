/*
 * When focus leaves, re-derives lots from the share count, skipping this whenever the new shares
 * field is not editable.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusRefreshListener extends FocusAdapter {
    final AmendOrderDialog owner;

    FieldFocusRefreshListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent event) {
        if (this.owner.newSharesField.isEditable()) {
            this.owner.updateLotsFromShares();
        }

    }
}
