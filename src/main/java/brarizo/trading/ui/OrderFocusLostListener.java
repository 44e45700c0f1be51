/*
 * Re-evaluates the amount warning of an EntryAdvertising panel each time the watched component
 * loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OrderFocusLostListener extends FocusAdapter {

    OrderFocusLostListener(EntryAdvertising _panel) {
        panel = _panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        panel.updateAmountWarning();
    }

    final EntryAdvertising panel;
}
