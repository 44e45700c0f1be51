/*
 * Action that funnels its trigger into the owning form's send button through doClick, so
 * submission goes through that button's listeners.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSendButtonAction
   extends AbstractAction {

  ClickSendButtonAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.sendButton.doClick();
  }

  final LiquidityOrderForm owner;
}
