/*
 * Disables PortfolioPanel2's refresh button when run, as a task for the Swing event thread.
 */
package brarizo.trading.ui;

class DisableButtonTask
  implements Runnable
{
  final PortfolioPanel2 panel;
  
  DisableButtonTask(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void run()
  {
    this.panel.refreshButton.setEnabled(false);
  }
}
