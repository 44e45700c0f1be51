/*
 * When the client combo fires with exactly the left-mouse-button mask, the account combo is moved
 * to the client combo's index and a refresh is clicked.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class EnterActionListener
  implements ActionListener
{
  final PortfolioPanel2 panel;
  
  EnterActionListener(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    // Actions without exactly the InputEvent.BUTTON1_MASK modifier, such as plain Enter,
    // are ignored here.
    if (event.getModifiers() == InputEvent.BUTTON1_MASK)
    {
      // Logs the modifiers, command, entered text and index before the sync, so a wrong pairing
      // can be traced.
      this.panel.logger.info("ActionEvent:" + event.getModifiers() + ":" + event.getActionCommand() + ":" + this.panel.clientField.getEnteredText() + ":" + this.panel.clientField.getSelectedIndex());
      this.panel.accountCombo.setSelectedIndex(this.panel.clientField.getSelectedIndex());
      this.panel.refreshButton.doClick();
    }
  }
}
