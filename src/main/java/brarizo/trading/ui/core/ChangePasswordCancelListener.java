/*
 * Action listener that closes the password dialog by disposing it each time the event it is
 * registered for fires.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePasswordCancelListener implements ActionListener {
    final UIChgPassword dialog;

    ChangePasswordCancelListener(UIChgPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
