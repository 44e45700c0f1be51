/*
 * Window listener that disposes the ChangePinDialog2 dialog when its window is asked to close,
 * such as by the title bar.
 */
package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SecureDialogWindowCloser extends WindowAdapter {
    final ChangePinDialog2 dialog;

    SecureDialogWindowCloser(ChangePinDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.dialog.dispose();
    }
}
