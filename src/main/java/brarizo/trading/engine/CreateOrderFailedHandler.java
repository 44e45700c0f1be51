package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import java.util.Date;

/**
 * Applies a market rejection to the order and to its contra order.
 */
class CreateOrderFailedHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CreateOrderFailedHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    try
    {
      // Looks up the order row, which uses trade number "0".
      Order localOrder = (Order)this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] { paramEventMessage.getField("clordid"), "0" });
      this.dispatcher.log.info("execute EVENT_CREATEORDER_FAILED " + paramEventMessage.getFields().get("clordid").toString() + " exist " + localOrder);
      if (localOrder != null)
      {
        // Status, note and reject time are copied from the event without checking the order's
        // current status.
        localOrder.setStatus((String)paramEventMessage.getField("status"));
        localOrder.setNote((String)paramEventMessage.getField("description"));
        localOrder.setRejectTime((Date)paramEventMessage.getField("rejecttime"));
        this.dispatcher.log.info("order status " + localOrder.getId() + "#" + localOrder.getStatus());
        this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(localOrder, false, false);
        this.dispatcher.log.info("cek orderid contra " + localOrder.getOrderIDContra());
        // The contra order is looked up under the same trade number and gets identical values.
        if (!localOrder.getOrderIDContra().equals(""))
        {
          int i = this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] { localOrder.getOrderIDContra(), localOrder.getTradeNo() });
          if (i > -1)
          {
            Order localOrder1 = (Order)this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).getRow(i);
            localOrder1.setStatus((String)paramEventMessage.getField("status"));
            localOrder1.setNote((String)paramEventMessage.getField("description"));
            localOrder1.setRejectTime((Date)paramEventMessage.getField("rejecttime"));
            this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(localOrder1, false, false);
          }
        }
      }
      else
      {
        // When no row exists, the order is reloaded through a refresh.order event for the clordid
        // across account "%".
        this.dispatcher.log.info("refresh order");
        EventMessage localEventMessage = new EventMessage("refresh.order", true);
        localEventMessage.putField("accountid", "%");
        localEventMessage.putField("orderid", paramEventMessage.getField("clordid"));
        this.dispatcher.dispatch(localEventMessage);
      }
    }
    catch (Exception localException)
    {
      // Errors are printed and logged. Nothing is rethrown to the dispatcher.
      localException.printStackTrace();
      this.dispatcher.log.error("error " + TradeUtils.stackTraceToString(localException));
    }
  }
}
