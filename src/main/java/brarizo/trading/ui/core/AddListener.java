/*
 * Forwards the Add button's click to addEntry, which appends the trimmed entry text to the
 * connection list.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener implements ActionListener {
    final TradingConnectionDialog dialog;

    AddListener(TradingConnectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ae)
    {
        dialog.addEntry();
    }
}
