/*
 * Reloads one account's portfolio through the connection using the stored filter, then dispatches
 * refresh.portfolio.ok; if the load throws, it dispatches refresh.failed with a retry message.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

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
      this.connection.loadPortfolio("refresh.status", this.account, this.filter, false);
      // Success is reported here; a failure is reported from the catch below.
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.portfolio.ok"));
    }
    catch (Exception e)
    {
      // Any exception lands here, including one thrown while dispatching the ok event, and the
      // exception itself is neither logged nor printed.
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.failed").putField(TradingEventDispatcher.PARAM_MESSAGE, "refresh failed, please try again"));
    }
  }
  
  final String account;
  final TradingSocketConnection connection;
  final String filter;
}
