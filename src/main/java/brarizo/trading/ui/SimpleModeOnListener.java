/*
 * Puts the simple form's split inputs in value mode, enabling split value and the random checkbox
 * and disabling split lot, the inverse of SimpleModeOffListener.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleModeOnListener implements ActionListener {
    final UIEntryOrderSimple owner;

    SimpleModeOnListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.splitValueField.setEnabled(true);
        this.owner.splitLotField.setEnabled(false);
        this.owner.randomCheckBox.setEnabled(true);
    }
}
