/*
 * Action whose handler is empty, so a key or control bound to it produces no effect when
 * triggered.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction
   extends AbstractAction {

  NoOpAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent arg0) {
  }

  final LiquidityOrderForm owner;
}
