package brarizo.trading.ui;

/**
 * Logs and re-enables the submit button. If that throws, enabling is tried once more.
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
      this.task.listener.panel.logger.info("done3");
      this.task.listener.panel.submitButton.setEnabled(true);
    }
    catch (Exception e)
    {
      this.task.listener.panel.submitButton.setEnabled(true);
    }
  }
}
