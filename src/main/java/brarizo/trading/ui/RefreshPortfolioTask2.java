/*
 * Runs a refresh in the background. After a short pause, it reloads config, asks the trading
 * context to refresh the account and then its portfolio for the trimmed client text, and finally
 * posts ReenableRefreshButtonTask to the Swing thread.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

import javax.swing.SwingUtilities;

class RefreshPortfolioTask2
  implements Runnable
{
  final RefreshButtonListener listener;
  
  RefreshPortfolioTask2(RefreshButtonListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.panel.logger.info("btnRefresh portfolio click");
    // The lock is on panel.refreshThread, which was set to the thread running this task when it
    // started. The 100 ms sleep happens while the lock is held.
    synchronized (this.listener.panel.refreshThread)
    {
      try
      {
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    this.listener.panel.loadConfig();
    this.listener.panel.logger.info("is_superuser " + this.listener.panel.isSuperUser() + " " + this.listener.panel.clientField.getEnteredText());
    String accountId = this.listener.panel.clientField.getEnteredText().trim();
    // The client text is read again here and may have changed since the click. Blank text skips
    // both refreshes, but the button is still re-enabled below.
    if (!accountId.contentEquals(""))
    {
      ((BrariZoContext)this.listener.panel.windowManager).getTradingContext().refreshAccount(accountId);
      this.listener.panel.logger.info("done1");
      ((BrariZoContext)this.listener.panel.windowManager).getTradingContext().refreshPortfolio(accountId, "%");
      this.listener.panel.logger.info("done2");
    }
    // Re-enabling goes through invokeLater because Swing components should only be changed on the
    // event dispatch thread.
    SwingUtilities.invokeLater(new ReenableRefreshButtonTask(this));
    try
    {
      this.listener.panel.logger.info("done4");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
