/*
 * On focus loss, recalculates the owner's amount and limit, but only while the new quantity field
 * is editable.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusCommitListener extends FocusAdapter {
    final AmendOrderDialog owner;

    FieldFocusCommitListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent event) {
        if (this.owner.newQuantityField.isEditable()) {
            this.owner.updateAmountAndLimit();
        }

    }
}
