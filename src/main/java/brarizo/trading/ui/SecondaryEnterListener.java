/*
 * When the account combo fires with the left-mouse-button mask while its editor has focus, the
 * client combo moves to the account index and a refresh is clicked. This mirrors the client-side
 * listener.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class SecondaryEnterListener
  implements ActionListener
{
  final PortfolioPanel2 panel;
  
  SecondaryEnterListener(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    // Exactly InputEvent.BUTTON1_MASK is required. Requiring account-text focus stops this from
    // firing when another component sets the selection.
    if ((event.getModifiers() == InputEvent.BUTTON1_MASK) && 
      (this.panel.accountCombo.getEditorField().isFocusOwner())) {
      // Logs both combos' indexes before the sync, so a mismatch between them can be traced.
      this.panel.logger.info("ActionEvent.accname:" + event.getModifiers() + ":" + 
        event.getActionCommand() + ":" + this.panel.clientField
        .getEnteredText() + ":" + this.panel
        .accountCombo.getSelectedIndex() + ":" + this.panel
        .clientField.getSelectedIndex());
      this.panel.clientField.setSelectedIndex(this.panel.accountCombo
        .getSelectedIndex());
      this.panel.refreshButton.doClick();
    }
  }
}
