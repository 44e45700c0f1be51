package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import java.util.Date;

/**
 * Completes a locally held order once the market confirms it was created.
 */
class CreateOrderOkHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  CreateOrderOkHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    try
    {
      // A missing clordid throws here and is only logged.
      this.dispatcher.log.info("execute EVENT_CREATEORDER_OK " + paramEventMessage.getFields().get("clordid").toString());
      // Rows are keyed by order id plus trade number. "0" selects the order row itself.
      Order localOrder = (Order)this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] { paramEventMessage.getField("clordid"), "0" });
      if (localOrder != null)
      {
        localOrder.setMarketOrderId((String)paramEventMessage.getField("orderid"));
        localOrder.setOpenTime((Date)paramEventMessage.getField("opentime"));
        localOrder.setOpenSendTime((Date)paramEventMessage.getField("opensendtime"));
        // Equality is tested first. With volume 100: balance 100 gives "O", balance 0 gives "M",
        // balance 40 gives "P". Volume 0 with balance 0 gives "O".
        localOrder.setStatus(localOrder.getVolume().doubleValue() == localOrder.getBalVol().doubleValue() ? "O" : localOrder.getBalVol().doubleValue() <= 0.0D ? "M" : "P");
        this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(localOrder, false, false);
        this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] { localOrder.getId(), localOrder.getTradeNo() });
        // The contra order gets the same market id and times, and its status is derived from the
        // primary order's volumes.
        if (!localOrder.getOrderIDContra().equals(""))
        {
          int i = this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[] { localOrder.getOrderIDContra(), localOrder.getTradeNo() });
          if (i > -1)
          {
            Order localOrder1 = (Order)this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).getRow(i);
            localOrder1.setMarketOrderId((String)paramEventMessage.getField("orderid"));
            localOrder1.setOpenTime((Date)paramEventMessage.getField("opentime"));
            localOrder1.setOpenSendTime((Date)paramEventMessage.getField("opensendtime"));
            localOrder1.setStatus(localOrder.getVolume().doubleValue() == localOrder.getBalVol().doubleValue() ? "O" : localOrder.getBalVol().doubleValue() <= 0.0D ? "M" : "P");
            this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(localOrder1, false, false);
          }
        }
      }
      else
      {
        // When no row exists, the order is reloaded instead of built from this event.
        EventMessage localEventMessage = new EventMessage("refresh.order");
        localEventMessage.putField("accountid", "%");
        localEventMessage.putField("orderid", paramEventMessage.getField("clordid"));
        this.dispatcher.dispatch(localEventMessage);
      }
    }
    catch (Exception localException)
    {
      this.dispatcher.log.error(TradeUtils.stackTraceToString(localException));
    }
  }
}
