/*
 * When the window is closed, hides the dialog and empties the client field's editor text; it does
 * not save the layout or clear the rest of the form.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NegDealDialogAltCloseListener extends WindowAdapter {
     final NegDealDialogAlt owner;

     NegDealDialogAltCloseListener(NegDealDialogAlt owner) {
          this.owner = owner;
     }

     @Override
     public void windowClosing(final WindowEvent e) {
          owner.dialog.setVisible(false);
          owner.clientField.getEditorField().setText("");
     }
}
