/*
 * Applies an order acknowledgement to the locally held order found by client order id. The status
 * is updated unless the order already holds a guarded status. Basket, approval and description
 * fields are copied when present, and the row is upserted. A linked contra order gets the same
 * status and note under a similar guard. An order not held locally triggers a refresh.order event,
 * and other failures are logged by the outer catch.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

class OrderAckHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  OrderAckHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    try
    {
      Order order = (Order)this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] { event.getField("clordid"), "0" });
      this.dispatcher.log.info("execute EVENT_ACK " + event.getFields().get("clordid").toString() + " isexist " + order);
      if (order != null)
      {
        // Status is overwritten only when the current one is none of W, R, A, O and M; for example
        // a row already at "O" keeps it even if the ack carries another status.
        if ((!order.getStatus().equals("W")) && (!order.getStatus().equals("R")) && (!order.getStatus().equals("A")) && (!order.getStatus().equals("O")) && (!order.getStatus().equals("M"))) {
          order.setStatus((String)event.getField("status"));
        } else {
          this.dispatcher.log.info("not updated status for order " + order.getId() + " because last status is " + order.getStatus());
        }
        try
        {
          if (event.getField("8007") != null)
          {
            order.setIsBasketOrder(event.getField("8007").toString());
            this.dispatcher.log.info("cek time " + event.getField("8008").toString());
            // The shared DATE_FORMAT is locked while parsing so concurrent handlers do not use it
            // at the same time; a bad basket time is printed and skipped without stopping the ack.
            synchronized (TradingEventDispatcher.DATE_FORMAT)
            {
              order.setBasketTime(TradingEventDispatcher.DATE_FORMAT.parse(event.getField("8008").toString()));
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (event.getField("isApproved") != null)
        {
          // needApproved is read only when isApproved is present and must then be an Integer too,
          // otherwise the outer catch ends handling before any upsert.
          int i = ((Integer)event.getField("needApproved")).intValue();
          int j = ((Integer)event.getField("isApproved")).intValue();
          String str = (String)event.getField("approvedStatus");
          order.setNeedApproved(i);
          order.setIsApproved(j);
          order.setApprovedStatusy(str);
        }
        String str = (String)event.getField("description");
        if ((str != null) && (!str.equals(""))) {
          order.setNote(str);
        }
        this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(order, false, false);
        if (!order.getOrderIDContra().equals(""))
        {
          Order contraOrder = (Order)this.dispatcher.engine.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRow(new String[] { order.getOrderIDContra(), order.getTradeNo() });
          if (contraOrder != null)
          {
            // The contra guard leaves out R, so a contra order at R still takes the ack status.
            if ((!contraOrder.getStatus().equals("W")) && (!contraOrder.getStatus().equals("A")) && (!contraOrder.getStatus().equals("O")) && (!contraOrder.getStatus().equals("M"))) {
              contraOrder.setStatus((String)event.getField("status"));
            } else {
              this.dispatcher.log.info("not updated status for order " + contraOrder.getId() + " because last status is " + contraOrder.getStatus());
            }
            if ((str != null) && (!str.equals(""))) {
              contraOrder.setNote(str);
            }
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
