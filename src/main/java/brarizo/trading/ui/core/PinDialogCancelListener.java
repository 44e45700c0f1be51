/*
 * Action listener that closes the PIN entry panel by disposing it; PinDialog attaches it to its
 * Cancel button.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinDialogCancelListener implements ActionListener {
    final PinDialog dialog;

    PinDialogCancelListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
