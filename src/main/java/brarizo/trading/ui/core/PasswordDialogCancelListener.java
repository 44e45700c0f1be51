/*
 * Action listener that closes the PIN dialog by disposing it each time the event it is registered
 * for fires.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordDialogCancelListener implements ActionListener {
    final ChangePinDialog dialog;

    PasswordDialogCancelListener(ChangePinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
