/*
 * Clears the panel's refreshing flag and then re-enables the refresh button when run, in that
 * order.
 */
package brarizo.trading.ui;

class EnableButtonTask2
  implements Runnable
{
  final PortfolioPanel2 panel;
  
  EnableButtonTask2(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void run()
  {
    this.panel.refreshing = false;
    this.panel.refreshButton.setEnabled(true);
  }
}
