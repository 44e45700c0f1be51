/*
 * Clears SimplePortfolioPanel's refreshing flag and then re-enables its refresh button when run.
 */
package brarizo.trading.ui;

class ResetOrderTask
  implements Runnable
{
  final SimplePortfolioPanel panel;
  
  ResetOrderTask(SimplePortfolioPanel panel)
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
