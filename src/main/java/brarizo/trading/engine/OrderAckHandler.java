package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

/**
 * Applies an order acknowledgement to the order, and to its contra order if one exists.
 */
class OrderAckHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  OrderAckHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    try
    {
      Order localOrder = (Order)this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] { paramEventMessage.getField("clordid"), "0" });
      // A missing clordid throws while this line is built, and the outer catch logs it.
      this.dispatcher.log.info("execute EVENT_ACK " + paramEventMessage.getFields().get("clordid").toString() + " isexist " + localOrder);
      if (localOrder != null)
      {
        // The ack status is applied only while the order is in none of W, R, A, O or M. Otherwise
        // the current status is kept and logged.
        if ((!localOrder.getStatus().equals("W")) && (!localOrder.getStatus().equals("R")) && (!localOrder.getStatus().equals("A")) && (!localOrder.getStatus().equals("O")) && (!localOrder.getStatus().equals("M"))) {
          localOrder.setStatus((String)paramEventMessage.getField("status"));
        } else {
          this.dispatcher.log.info("not updated status for order " + localOrder.getId() + " because last status is " + localOrder.getStatus());
        }
        try
        {
          // Basket fields are optional. Any failure here, such as a missing 8008, is printed and
          // processing of the ack continues.
          if (paramEventMessage.getField("8007") != null)
          {
            localOrder.setIsBasketOrder(paramEventMessage.getField("8007").toString());
            this.dispatcher.log.info("cek time " + paramEventMessage.getField("8008").toString());
            // The shared DATE_FORMAT is locked while parsing, so every other user must lock the
            // same object.
            synchronized (TradingEventDispatcher.DATE_FORMAT)
            {
              localOrder.setBasketTime(TradingEventDispatcher.DATE_FORMAT.parse(paramEventMessage.getField("8008").toString()));
            }
          }
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
        // Once isApproved is present, needApproved must be present too. Otherwise unboxing throws,
        // and the outer catch skips storing the row.
        if (paramEventMessage.getField("isApproved") != null)
        {
          int i = ((Integer)paramEventMessage.getField("needApproved")).intValue();
          int j = ((Integer)paramEventMessage.getField("isApproved")).intValue();
          String str = (String)paramEventMessage.getField("approvedStatus");
          localOrder.setNeedApproved(i);
          localOrder.setIsApproved(j);
          localOrder.setApprovedStatusy(str);
        }
        // A null or empty description leaves the existing note unchanged.
        String str = (String)paramEventMessage.getField("description");
        if ((str != null) && (!str.equals(""))) {
          localOrder.setNote(str);
        }
        this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(localOrder, false, false);
        if (!localOrder.getOrderIDContra().equals(""))
        {
          // The contra guard leaves out R, so a contra order in R still takes the ack status.
          Order localOrder1 = (Order)this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).findRow(new String[] { localOrder.getOrderIDContra(), localOrder.getTradeNo() });
          if (localOrder1 != null)
          {
            if ((!localOrder1.getStatus().equals("W")) && (!localOrder1.getStatus().equals("A")) && (!localOrder1.getStatus().equals("O")) && (!localOrder1.getStatus().equals("M"))) {
              localOrder1.setStatus((String)paramEventMessage.getField("status"));
            } else {
              this.dispatcher.log.info("not updated status for order " + localOrder1.getId() + " because last status is " + localOrder1.getStatus());
            }
            if ((str != null) && (!str.equals(""))) {
              localOrder1.setNote(str);
            }
            this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(localOrder1, false, false);
          }
        }
      }
      else
      {
        // When the order is unknown, it is reloaded rather than built from the ack.
        EventMessage localEventMessage = new EventMessage("refresh.order");
        localEventMessage.putField("accountid", "%");
        localEventMessage.putField("orderid", paramEventMessage.getField("clordid"));
        this.dispatcher.dispatch(localEventMessage);
      }
    }
    catch (Exception localException2)
    {
      this.dispatcher.log.error(TradeUtils.stackTraceToString(localException2));
    }
  }
}
