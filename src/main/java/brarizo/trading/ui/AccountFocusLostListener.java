/*
 * Whenever the account field loses focus, the entry panel re-checks its amount warning.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusLostListener extends FocusAdapter {

    AccountFocusLostListener(EntryAdvertising panel) {
        this.panel = panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        panel.updateAmountWarning();
    }

    final EntryAdvertising panel;
}
