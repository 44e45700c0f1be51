/*
 * Re-enables refresh through the panel's setRefreshEnabled(true) when run as a task.
 */
package brarizo.trading.ui;

class EnableOrderTask
  implements Runnable
{
  final PortfolioPanel2 panel;
  
  EnableOrderTask(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void run()
  {
    this.panel.setRefreshEnabled(true);
  }
}
