/*
 * Enter handler that activates a focused button by clicking it; for any other source it first
 * commits a FormattedNumberField's typed text to its value, then clicks the form's send button.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class CommitEditAction
   extends AbstractAction {

  CommitEditAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource() instanceof JButton) {
      ((JButton)e.getSource()).doClick();
    }
    else {
      if(e.getSource() instanceof FormattedNumberField) {
        // A failed commit is swallowed and send is still clicked.
        try {
          ((FormattedNumberField)e.getSource()).commitEdit();
        }
        catch(Exception ex) {
        }
      }
      owner.sendButton.doClick();
    }
  }

  private static final long serialVersionUID = 1L;
  final LiquidityOrderForm owner; 
}
