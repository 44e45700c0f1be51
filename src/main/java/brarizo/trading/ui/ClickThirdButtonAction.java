/*
 * Swing action that, when fired, programmatically clicks the owner form's add button, so its
 * registered listeners run as if pressed.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickThirdButtonAction extends AbstractAction {
   ClickThirdButtonAction(UIEntryOrderWithDelayed owner, String name) {
      super(name);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.addButton.doClick();
   }

   final UIEntryOrderWithDelayed owner;
}
