/*
 * Starts a portfolio refresh for the entered client when the refresh button fires. It disables the
 * button, applies the account, then runs RefreshPortfolioTask2 on a new thread stored in
 * panel.refreshThread. Blank or whitespace-only input does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener
  implements ActionListener
{
  final PortfolioPanel2 panel;
  
  RefreshButtonListener(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.logger.info("click button refresh.");
    if (!this.panel.clientField.getEnteredText().trim().equals(""))
    {
      // The button is disabled before the thread starts so repeated clicks cannot start
      // overlapping refreshes. The task re-enables it when it finishes.
      this.panel.refreshButton.setEnabled(false);
      this.panel.applyAccount();
      try
      {
        this.panel.refreshThread = new Thread(new RefreshPortfolioTask2(this));
        this.panel.refreshThread.start();
        this.panel.logger.info("btnRefresh portfolio click done");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        this.panel.refreshButton.setEnabled(true);
      }
    }
  }
}
