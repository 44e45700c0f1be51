/*
 * On a selection in the account combo while its editor has focus, this listener only logs the
 * selected index. It leaves the client combo unchanged.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SecondaryItemListener
  implements ItemListener
{
  final PortfolioPanel2 panel;
  
  SecondaryItemListener(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void itemStateChanged(ItemEvent event)
  {
    if ((event.getStateChange() == ItemEvent.SELECTED) && 
      (this.panel.accountCombo.getEditorField().isFocusOwner()))
    {
      this.panel.accountCombo.getSelectedIndex();
      this.panel.logger.info("itemFirst.acccname = " + this.panel.accountCombo.getSelectedIndex());
    }
  }
}
