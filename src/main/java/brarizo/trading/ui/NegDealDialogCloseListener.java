/*
 * When the window is closed, hides the dialog and blanks the client field's editor; saveState,
 * resetForm and the listener removal done by hide are all skipped.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NegDealDialogCloseListener extends WindowAdapter {
    final NegDealDialog owner;

    NegDealDialogCloseListener(final NegDealDialog owner) {
        this.owner = owner;
    }

     @Override
     public void windowClosing(final WindowEvent e) {
        owner.dialog.setVisible(false);
        owner.clientField.getEditorField().setText("");
    }
}
