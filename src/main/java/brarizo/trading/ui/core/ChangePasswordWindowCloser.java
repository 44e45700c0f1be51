/*
 * Window listener that disposes the password dialog when its window is asked to close, such as by
 * the title-bar control.
 */
package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChangePasswordWindowCloser extends WindowAdapter {
    final UIChgPassword dialog;

    ChangePasswordWindowCloser(UIChgPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.dialog.dispose();
    }
}
