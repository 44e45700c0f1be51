/*
 * Enter handler that writes the source component's class to the form's logger, then clicks the
 * form's send button so the order flow starts.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LogSpinnerEnterAction
   extends AbstractAction {

  LogSpinnerEnterAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.logger.info((new StringBuilder()).append("enter on spinner ")
        .append(e.getSource().getClass()).toString());
    owner.sendButton.doClick();
  }

  final LiquidityOrderForm owner;
}
