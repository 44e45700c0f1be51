/*
 * Applies a failed order creation to a locally held order. It finds the order by client order id
 * and copies the status, description and reject time onto it and onto any linked contra order. It
 * then writes both back into the ORDER_KEY table. When no matching order is held, it dispatches a
 * refresh.order event instead so the order can be reloaded. All failures are caught, printed and
 * logged, so a bad event never escapes the handler.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import java.util.Date;

class CreateOrderFailedHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CreateOrderFailedHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    try
    {
      // The lookup key pairs the client order id with "0" as the second key value, while the
      // contra order below is found with the order's own trade number.
      Order order = (Order)this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] { event.getField("clordid"), "0" });
      this.dispatcher.log.info("execute EVENT_CREATEORDER_FAILED " + event.getFields().get("clordid").toString() + " exist " + order);
      if (order != null)
      {
        order.setStatus((String)event.getField("status"));
        order.setNote((String)event.getField("description"));
        order.setRejectTime((Date)event.getField("rejecttime"));
        this.dispatcher.log.info("order status " + order.getId() + "#" + order.getStatus());
        this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
        this.dispatcher.log.info("cek orderid contra " + order.getOrderIDContra());
        // With an empty contra id the contra lookup is skipped and only the main row changes;
        // findRowIndex returns -1 when the contra row is not held, which also leaves it untouched.
        if (!order.getOrderIDContra().equals(""))
        {
          int i = this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] { order.getOrderIDContra(), order.getTradeNo() });
          if (i > -1)
          {
            Order contraOrder = (Order)this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).getRow(i);
            contraOrder.setStatus((String)event.getField("status"));
            contraOrder.setNote((String)event.getField("description"));
            contraOrder.setRejectTime((Date)event.getField("rejecttime"));
            this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(contraOrder, false, false);
          }
        }
      }
      else
      {
        this.dispatcher.log.info("refresh order");
        EventMessage refreshOrder = new EventMessage("refresh.order", true);
        refreshOrder.putField("accountid", "%");
        refreshOrder.putField("orderid", event.getField("clordid"));
        this.dispatcher.dispatch(refreshOrder);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.dispatcher.log.error("error " + TradeUtils.stackTraceToString(e));
    }
  }
}
