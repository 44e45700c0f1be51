/*
 * Swing action that, when fired, programmatically clicks the owning form's close button, so
 * whatever listeners that button has run.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickCloseButtonAction
   extends AbstractAction {

  ClickCloseButtonAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.closeButton.doClick();
  }

  private static final long serialVersionUID = 1L;
  final LiquidityOrderForm owner; 

}
