/*
 * Calls requestDefaultFocus on the account combo's editor of a SimplePortfolioPanel when run as a
 * task.
 */
package brarizo.trading.ui;

class RequestDefaultFocusTask
  implements Runnable
{
  final SimplePortfolioPanel panel;
  
  RequestDefaultFocusTask(SimplePortfolioPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void run()
  {
    this.panel.accountCombo.getEditorField().requestDefaultFocus();
  }
}
