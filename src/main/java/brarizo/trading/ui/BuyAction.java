/*
 * Opens the panel's order entry on the "BUY" side. The event is ignored, so any trigger behaves
 * the same.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BuyAction
  extends AbstractAction
{
  final PortfolioPanel2 panel;
  
  BuyAction(PortfolioPanel2 panel)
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
