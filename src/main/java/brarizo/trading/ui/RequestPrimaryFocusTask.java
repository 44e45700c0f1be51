/*
 * Calls requestFocus on the client combo's editor of a PortfolioPanel2 when run as a task.
 */
package brarizo.trading.ui;

class RequestPrimaryFocusTask
  implements Runnable
{
  final PortfolioPanel2 panel;
  
  RequestPrimaryFocusTask(PortfolioPanel2 panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void run()
  {
    this.panel.clientField.getEditorField().requestFocus();
  }
}
