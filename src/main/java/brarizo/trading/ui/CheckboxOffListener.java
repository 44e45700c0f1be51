/*
 * Action listener that asks the simple entry form to send its order, passing false to
 * sendOrderWithConfirm on every event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckboxOffListener implements ActionListener {
    final UIEntryOrderSimple owner;

    CheckboxOffListener(UIEntryOrderSimple owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.sendOrderWithConfirm(false);
    }
}
