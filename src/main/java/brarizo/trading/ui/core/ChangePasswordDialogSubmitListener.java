/*
 * Action listener that forwards each event to the dialog's submit method; nothing from the event
 * itself is passed along.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePasswordDialogSubmitListener implements ActionListener {
    final ChangePasswordDialog dialog;

    ChangePasswordDialogSubmitListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.submit();
    }
}
