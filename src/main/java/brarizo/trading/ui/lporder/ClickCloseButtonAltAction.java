/*
 * Second action with the same effect as the other close forwarder: firing it calls doClick on the
 * owning form's close button.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickCloseButtonAltAction
   extends AbstractAction {

  ClickCloseButtonAltAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.closeButton.doClick();
  }

  private static final long serialVersionUID = 1L;
  final LiquidityOrderForm owner;
}
