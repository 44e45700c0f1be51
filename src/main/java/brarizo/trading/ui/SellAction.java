/*
 * Opens PortfolioPanel2's order entry on the "SELL" side. The event is ignored, so any trigger
 * behaves the same.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SellAction
  extends AbstractAction
{
  final PortfolioPanel2 panel;
  
  SellAction(PortfolioPanel2 panel)
  {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.openEntryOrder("SELL");
  }
}
