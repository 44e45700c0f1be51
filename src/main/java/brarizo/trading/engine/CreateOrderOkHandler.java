/*
 * Records a successful order creation on the locally held order found by client order id. That
 * order receives the market order id, the open and open-send times, and a status derived from its
 * volume and balance. It is then written back to the ORDER_KEY table. A linked contra order, when
 * held, gets the same market id, times and status. An order not held locally triggers a
 * refresh.order event, and any exception is logged without rethrowing.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import java.util.Date;

class CreateOrderOkHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CreateOrderOkHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    try
    {
      this.dispatcher.log.info("execute EVENT_CREATEORDER_OK " + event.getFields().get("clordid").toString());
      Order order = (Order)this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] { event.getField("clordid"), "0" });
      if (order != null)
      {
        order.setMarketOrderId((String)event.getField("orderid"));
        order.setOpenTime((Date)event.getField("opentime"));
        order.setOpenSendTime((Date)event.getField("opensendtime"));
        // Status rule, compared as doubles: volume equal to balance gives "O", balance at or below
        // zero gives "M", anything else "P"; for volume 100, a balance of 100 gives O, 0 gives M
        // and 40 gives P.
        order.setStatus(order.getVolume().doubleValue() == order.getBalVol().doubleValue() ? "O" : order.getBalVol().doubleValue() <= 0.0D ? "M" : "P");
        this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
        this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] { order.getId(), order.getTradeNo() });
        if (!order.getOrderIDContra().equals(""))
        {
          int i = this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] { order.getOrderIDContra(), order.getTradeNo() });
          if (i > -1)
          {
            Order contraOrder = (Order)this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).getRow(i);
            contraOrder.setMarketOrderId((String)event.getField("orderid"));
            contraOrder.setOpenTime((Date)event.getField("opentime"));
            contraOrder.setOpenSendTime((Date)event.getField("opensendtime"));
            // The contra status is computed from the main order's volume and balance, not from the
            // contra order's own values.
            contraOrder.setStatus(order.getVolume().doubleValue() == order.getBalVol().doubleValue() ? "O" : order.getBalVol().doubleValue() <= 0.0D ? "M" : "P");
            this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(contraOrder, false, false);
          }
        }
      }
      else
      {
        EventMessage refreshOrder = new EventMessage("refresh.order");
        refreshOrder.putField("accountid", "%");
        refreshOrder.putField("orderid", event.getField("clordid"));
        this.dispatcher.dispatch(refreshOrder);
      }
    }
    catch (Exception e)
    {
      this.dispatcher.log.error(TradeUtils.stackTraceToString(e));
    }
  }
}
