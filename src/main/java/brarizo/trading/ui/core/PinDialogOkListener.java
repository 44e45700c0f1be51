/*
 * Action listener on the OK button that forwards each click to submitPin, ignoring the event's
 * contents.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PinDialogOkListener implements ActionListener {
    final PinDialog dialog;

    PinDialogOkListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.submitPin();
    }
}
