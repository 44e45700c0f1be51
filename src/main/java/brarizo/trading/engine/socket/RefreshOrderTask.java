/*
 * Reloads the orders matching one account and order id under the refresh.status key and reports
 * the result. Both events are built with an extra true argument. On failure the stack trace is
 * printed and also logged with the account and order id, and refresh.failed is dispatched.
 */
package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingEventDispatcher;

class RefreshOrderTask
  implements Runnable
{
  RefreshOrderTask(TradingSocketConnection connection, String account, String orderId)
  {
    this.connection = connection;
    this.account = account;
    this.orderId = orderId;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.connection.log.info("refreshOrder " + this.account + "|" + this.orderId);
      
      // Passes false as the last argument, where the broader refresh tasks pass true.
      this.connection.loadOrder("refresh.status", this.account, this.orderId, false);
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.ok", true));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.connection.log.info("error while refresh.order " + this.account + "|" + this.orderId + " " + TradeUtils.stackTraceToString(e));
      
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.failed", true).putField(TradingEventDispatcher.PARAM_MESSAGE, "refresh failed, please try again"));
    }
  }
  
  final String orderId;
  final TradingSocketConnection connection;
  final String account;
}
