/*
 * Action listener that forwards every event to the dialog's submitPinChange method; the event's
 * contents are not used.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordDialogSubmitListener implements ActionListener {
    final ChangePinDialog dialog;

    PasswordDialogSubmitListener(ChangePinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.submitPinChange();
    }
}
