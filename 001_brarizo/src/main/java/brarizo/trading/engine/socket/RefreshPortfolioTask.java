package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;

class RefreshPortfolioTask
  implements Runnable
{
  RefreshPortfolioTask(TradingSocketConnection connection, String account, String filter)
  {
    this.connection = connection;
    this.account = account;
    this.filter = filter;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.connection.submitStopOrder("refresh.status", this.account, this.filter, false);
      // Only success is reported. On failure no event follows, so listeners see nothing at all.
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.portfolio.ok"));
    }
    catch (Exception e) {}
  }
  
  final String account;
  final TradingSocketConnection connection;
  final String filter;
}
