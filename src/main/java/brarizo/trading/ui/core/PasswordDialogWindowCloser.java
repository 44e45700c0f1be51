/*
 * Window listener that disposes the PIN dialog when its window is asked to close, such as by the
 * title-bar control.
 */
package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswordDialogWindowCloser extends WindowAdapter {
    final ChangePinDialog dialog;

    PasswordDialogWindowCloser(ChangePinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.dialog.dispose();
    }
}
