/*
 * Window listener that disposes the dialog when its window is asked to close, for example through
 * the title-bar close control.
 */
package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChangePasswordDialogWindowCloser extends WindowAdapter {
    final ChangePasswordDialog dialog;

    ChangePasswordDialogWindowCloser(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.dialog.dispose();
    }
}
