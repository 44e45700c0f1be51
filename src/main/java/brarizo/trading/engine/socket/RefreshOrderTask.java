package brarizo.trading.engine.socket;

import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingEventDispatcher;

class RefreshOrderTask
  implements Runnable
{
  RefreshOrderTask(TradingSocketConnection connection, String orderId, String account)
  {
    this.connection = connection;
    this.orderId = orderId;
    this.account = account;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.connection.log.info("refreshOrder " + this.orderId + "|" + this.account);
      
      // The order id goes in the second argument and the account in the third, the reverse of the
      // constructor order.
      this.connection.submitOrder("refresh.status", this.orderId, this.account, false);
      // Both outcome events here carry a true second argument, unlike the other refresh tasks.
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.ok", true));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The error is both printed and logged with its stack trace before refresh.failed goes out.
      this.connection.log.info("error while refresh.order " + this.orderId + "|" + this.account + " " + TradeUtils.stackTraceToString(e));
      
      this.connection.context.getEventDispatcher().dispatch(new EventMessage("refresh.failed", true).putField(TradingEventDispatcher.PARAM_MESSAGE, "refresh failed, please try again"));
    }
  }
  
  final String account;
  final TradingSocketConnection connection;
  final String orderId;
}
