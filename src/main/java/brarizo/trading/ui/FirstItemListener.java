/*
 * Copies the client combo's index into the account combo when a new client item is selected while
 * the client editor has focus. Selections made while the editor lacks focus are ignored, so
 * changes set by other components do not echo back.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FirstItemListener
  implements ItemListener
{
  final PortfolioPanel2 panel;
  
  FirstItemListener(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void itemStateChanged(ItemEvent event)
  {
    // State change 1 is ItemEvent.SELECTED, so deselection events are skipped.
    if ((event.getStateChange() == 1) && 
      (this.panel.clientField.getEditorField().isFocusOwner()))
    {
      int selectedIndex = this.panel.clientField.getSelectedIndex();
      // A negative index is skipped, so the account combo is never set to -1.
      if (selectedIndex >= 0)
      {
        this.panel.logger.info("itemFirst = " + this.panel.clientField.getSelectedIndex() + ":" + this.panel.clientField.getEnteredText());
        this.panel.accountCombo.setSelectedIndex(selectedIndex);
      }
    }
  }
}
