/*
 * Reloads one account's trade list over the connection and reports the result through the
 * context's event dispatcher, sending one event per run.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.engine.TradingEventDispatcher;

class RefreshAccountStatusTask
  implements Runnable
{
  RefreshAccountStatusTask(TradingSocketConnection connection, String account)
  {
    this.connection = connection;
    this.account = account;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Only the trade list for this account is reloaded. The outcome is reported as
      // refresh.ok or refresh.failed.
      this.connection.loadTrade("refresh.status", this.account);
      
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.ok"));
    }
    catch (Exception e)
    {
      // An exception thrown while dispatching refresh.ok is also caught here, so refresh.failed
      // can follow refresh.ok.
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.failed").putField(TradingEventDispatcher.PARAM_MESSAGE, "refresh failed, please try again"));
    }
  }
  
  /**
   * Passed to loadTrade as given.
   */
  final String account;
  final TradingSocketConnection connection;
}
