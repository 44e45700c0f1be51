/*
 * Action that sends keyboard focus to the editor field of the owning form's stock code combo
 * whenever it is fired.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusFirstComboAction
   extends AbstractAction {

  FocusFirstComboAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent ev) {
    owner.stockCodeCombo.getEditorField().requestFocus();
  }

  private static final long serialVersionUID = 1L;
  final LiquidityOrderForm owner; 

}
