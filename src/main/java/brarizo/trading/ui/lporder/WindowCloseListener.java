/*
 * Window listener that answers a close request from the window system by calling the owning form's
 * hide method.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener
   extends WindowAdapter {

  WindowCloseListener(LiquidityOrderForm owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    owner.hide();
  }

  final LiquidityOrderForm owner;
}
