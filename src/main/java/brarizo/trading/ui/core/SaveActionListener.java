/*
 * Handles the OK button by saving the connection list and history host to disk and then disposing
 * the dialog.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final TradingConnectionDialog dialog;

    SaveActionListener(TradingConnectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ae) {
        dialog.saveAndClose();
    }
}
