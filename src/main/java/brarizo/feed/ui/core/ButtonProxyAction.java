/*
 * Swing action that clicks the button it was fired on, or clicks the owning panel's okButton when
 * fired from any other component, so a key bound on a text field presses OK.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ButtonProxyAction extends AbstractAction {

   private static final long serialVersionUID = 1L;
   final FeedConnectionPanel owner;

   ButtonProxyAction(FeedConnectionPanel owner, String name) {
      super(name);
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      if (event.getSource() instanceof JButton)
         ((JButton) event.getSource()).doClick();
      else
         owner.okButton.doClick();
   }
}
