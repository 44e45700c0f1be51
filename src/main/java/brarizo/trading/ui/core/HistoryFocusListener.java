/*
 * Selects all text in the entry field when it gains focus, so the next typed entry replaces the
 * old one.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class HistoryFocusListener extends FocusAdapter {
    final TradingConnectionDialog dialog;

    HistoryFocusListener(TradingConnectionDialog dialog) {
        this.dialog = dialog;
    }

    public void focusGained(FocusEvent fe)
    {
        dialog.entryField.selectAll();
    }
}
