package brarizo.trading.ui;

/**
 * Logs and re-enables the refresh button. If that throws, enabling is tried once more.
 */
class EnableOutputTask
  implements Runnable
{
  final RefreshPortfolioTask task;
  
  EnableOutputTask(RefreshPortfolioTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.task.owner.owner.logger.info("done3");
      this.task.owner.owner.refreshButton.setEnabled(true);
    }
    catch (Exception e)
    {
      this.task.owner.owner.refreshButton.setEnabled(true);
    }
  }
}
