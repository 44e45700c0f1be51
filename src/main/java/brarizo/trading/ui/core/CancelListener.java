/*
 * Handles the Cancel button by disposing the dialog, which saves its window bounds but not the
 * edited connection list.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final TradingConnectionDialog dialog;

    CancelListener(TradingConnectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ae) {
        dialog.dispose();
    }
}
