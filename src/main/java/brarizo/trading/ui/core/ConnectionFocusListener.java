/*
 * Selects all text in the connection field whenever it gains focus, so typing replaces the current
 * value.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConnectionFocusListener extends FocusAdapter {
    final TradingConnectionDialog dialog;

    ConnectionFocusListener(TradingConnectionDialog dialog) {
        this.dialog = dialog;
    }

    public void focusGained(FocusEvent fe) {
        dialog.connectionField.selectAll();
    }
}
