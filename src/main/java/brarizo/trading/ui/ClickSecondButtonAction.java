/*
 * Swing action that, when fired, programmatically clicks the owner form's send button, running
 * that button's listeners as a press would.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSecondButtonAction extends AbstractAction {
   ClickSecondButtonAction(UIEntryOrderWithDelayed owner, String name) {
      super(name);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.sendButton.doClick();
   }

   final UIEntryOrderWithDelayed owner;
}
