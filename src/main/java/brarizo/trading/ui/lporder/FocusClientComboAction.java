/*
 * Action that moves keyboard focus to the editor field of the owning form's client code combo, so
 * typing lands there next.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientComboAction
   extends AbstractAction {

  FocusClientComboAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent ev) {
    owner.clientCodeCombo.getEditorField().requestFocus();
  }

  private static final long serialVersionUID = 1L;
  final LiquidityOrderForm owner; 

}
