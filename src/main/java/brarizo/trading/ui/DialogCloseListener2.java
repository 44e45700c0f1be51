/*
 * Handles the crossing dialog's window close by hiding the dialog and emptying the sell client
 * editor text.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener2 extends WindowAdapter {
    final CrossingOrderDialog owner;

    DialogCloseListener2(CrossingOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent windowevent) {
        owner.dialog.setVisible(false);
        owner.sellClientField.getEditorField().setText("");
    }
}
