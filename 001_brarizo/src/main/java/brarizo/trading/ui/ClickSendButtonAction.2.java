package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSendButtonAction extends AbstractAction {
   ClickSendButtonAction(UIEntryOrderWithDelayed owner, String name) {
      super(name);
      this.owner = owner;
   }

   /**
    * Delegates to the close button through doClick, so its listeners run.
    */
   public void actionPerformed(ActionEvent event) {
      this.owner.closeButton.doClick();
   }

   final UIEntryOrderWithDelayed owner;
}
