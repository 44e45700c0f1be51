/*
 * Opens SimplePortfolioPanel's order entry on the "BUY" side. The event is ignored, so any trigger
 * behaves the same.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BuyOrderAction
  extends AbstractAction
{
  final SimplePortfolioPanel panel;
  
  BuyOrderAction(SimplePortfolioPanel panel)
  {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.openEntryOrder("BUY");
  }
}
