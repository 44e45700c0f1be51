/*
 * Action listener that forwards every event to the dialog's changePassword method, ignoring the
 * event's contents.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePasswordSubmitListener implements ActionListener {
    final UIChgPassword dialog;

    ChangePasswordSubmitListener(UIChgPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.changePassword();
    }
}
