/*
 * Action that advances focus from the stock combo editor to the client combo and from the client
 * combo editor to the board field; events from other sources change nothing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusTransferAction extends AbstractAction {
   FocusTransferAction(UIEntryOrderWithDelayed owner, String name) {
      super(name);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (event.getSource().equals(this.owner.stockField.getEditorField())) {
         this.owner.clientField.requestFocus();
      } else if (event.getSource().equals(this.owner.clientField.getEditorField())) {
         this.owner.boardField.requestFocus();
      }

   }

   final UIEntryOrderWithDelayed owner;
}
