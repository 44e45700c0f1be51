/*
 * Opens SimplePortfolioPanel's order entry on the "SELL" side. The event is ignored, so any
 * trigger behaves the same.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SellOrderAction
  extends AbstractAction
{
  final SimplePortfolioPanel panel;
  
  SellOrderAction(SimplePortfolioPanel panel)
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
