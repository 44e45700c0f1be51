/*
 * Passes the portfolio table's current row list to the panel's exportPdf when an action fires. Any
 * exception is printed and not rethrown.
 */
package brarizo.trading.ui;

import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListListener
  implements ActionListener
{
  final SimplePortfolioPanel panel;
  
  ReloadListListener(SimplePortfolioPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    try
    {
      EventList list = this.panel.portfolioTable.getRowList();
      this.panel.exportPdf(list);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
