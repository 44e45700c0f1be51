/*
 * Sends the simple form's order through sendOrderWithConfirm, passing true exactly when the
 * add-order checkbox is not selected.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionToggleListener implements ActionListener {
    final UIEntryOrderSimple owner;

    SelectionToggleListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.sendOrderWithConfirm(!this.owner.addOrderCheckBox.isSelected());
    }
}
