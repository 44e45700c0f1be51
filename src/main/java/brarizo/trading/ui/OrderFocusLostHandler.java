/*
 * Whenever the watched component loses focus, the simple entry form recalculates its amounts, so
 * totals follow edits left by tabbing or clicking away.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OrderFocusLostHandler extends FocusAdapter {
    final UIEntryOrderSimple owner;

    OrderFocusLostHandler(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void focusLost(FocusEvent e) {
        this.owner.recalcAmounts();
    }
}
