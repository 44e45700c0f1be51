/*
 * RefreshPortfolioTask2 posts this task to turn the refresh button back on. If the first
 * setEnabled call throws, it is tried once more in the catch.
 */
package brarizo.trading.ui;

class ReenableRefreshButtonTask
  implements Runnable
{
  final RefreshPortfolioTask2 task;
  
  ReenableRefreshButtonTask(RefreshPortfolioTask2 task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.task.listener.panel.refreshButton.setEnabled(true);
    }
    catch (Exception e)
    {
      this.task.listener.panel.refreshButton.setEnabled(true);
    }
  }
}
