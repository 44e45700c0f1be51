/*
 * Puts the simple form's split inputs in lot mode, with the split value field and random checkbox
 * disabled and the split lot field enabled, the same as SimpleModeOffListener.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleModeOffAltListener implements ActionListener {
    final UIEntryOrderSimple owner;

    SimpleModeOffAltListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.splitValueField.setEnabled(false);
        this.owner.splitLotField.setEnabled(true);
        this.owner.randomCheckBox.setEnabled(false);
    }
}
