/*
 * Action that closes through the owning form's closeForm method directly, without going through
 * the close button.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseFormAction
   extends AbstractAction {

  CloseFormAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.closeForm();
  }

  final LiquidityOrderForm owner;
}
