/*
 * Another action with an empty handler; firing it changes nothing on the form or anywhere else.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAltAction
   extends AbstractAction {
  
  NoOpAltAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
  }

  final LiquidityOrderForm owner; 
}
