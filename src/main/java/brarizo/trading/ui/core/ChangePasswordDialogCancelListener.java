/*
 * Action listener that closes the change-password dialog by disposing it; the event details are
 * ignored, so any source triggers it.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePasswordDialogCancelListener implements ActionListener {
    final ChangePasswordDialog dialog;

    ChangePasswordDialogCancelListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
