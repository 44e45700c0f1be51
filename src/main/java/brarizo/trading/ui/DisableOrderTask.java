/*
 * Disables SimplePortfolioPanel's refresh button when run, as a task for the Swing event thread.
 */
package brarizo.trading.ui;

class DisableOrderTask
  implements Runnable
{
  final SimplePortfolioPanel panel;
  
  DisableOrderTask(SimplePortfolioPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void run()
  {
    this.panel.refreshButton.setEnabled(false);
  }
}
