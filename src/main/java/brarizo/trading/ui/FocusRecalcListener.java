/*
 * Recalculates the owner's amount and limit each time focus is lost, with no editability check.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusRecalcListener extends FocusAdapter {
    final AmendOrderDialog owner;

    FocusRecalcListener(AmendOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent event) {
        this.owner.updateAmountAndLimit();
    }
}
