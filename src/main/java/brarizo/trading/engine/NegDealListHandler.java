/*
 * Builds a NegDealList row from the FIX message carried in the event and upserts it into the
 * NEG_DEAL_KEY table. A message with a NoContraBrokers field is stored with isAdvertising "0" and
 * with contra broker, user and compliance ids. A message without one is stored with isAdvertising
 * "1", the order type and the dates. When the message names an original order id that is held,
 * that earlier row is set to "W", upserted and then removed. A missing required field aborts the
 * handler through the outer catch, so nothing is stored.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.NegDealList;

import quickfix.Message;
import quickfix.field.NoContraBrokers;

class NegDealListHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  NegDealListHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    try
    {
      this.dispatcher.log.info("execute EVENT_ADVANDNEGDEALLIST " + event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString());
      Message message = (Message)event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE);
      NegDealList negDeal = new NegDealList();
      try
      {
        // messages without contra brokers are advertisements
        message.getField(new NoContraBrokers());
        // quickfix throws FieldNotFound for an absent field, so a missing contra broker or contra
        // user also drops into the catch below and marks the deal as advertising.
        negDeal.setContraBrokerID(message.getString(375));
        negDeal.setContraUserID(message.getString(337));
        if (message.isSetField(376)) {
          negDeal.setComplianceID(message.getString(376));
        }
        negDeal.setIsAdvertising("0");
      }
      catch (Exception e)
      {
        negDeal.setIsAdvertising("1");
        negDeal.setOrdType(message.getString(40));
        try
        {
          // Each date is parsed in its own try, so an absent or unparsable date leaves only that
          // date unset.
          negDeal.setTradeDate(this.dispatcher.parseDateString(message.getString(75)));
        }
        catch (Exception ignored) {}
        try
        {
          negDeal.setOrderDate(this.dispatcher.parseDateString(message.getString(60)));
        }
        catch (Exception ignored) {}
      }
      try
      {
        // Balance is optional: when absent it stays unset instead of aborting the handler.
        negDeal.setBalance(new Double(message.getDouble(151)));
      }
      catch (Exception ignored) {}
      negDeal.setMarketOrderID(message.getString(37));
      if (message.isSetField(11)) {
        negDeal.setMarketRef(message.getString(11));
      }
      try
      {
        negDeal.setOriginalOrderID(this.dispatcher.nullToEmptyString(message.getString(41)));
        if (!negDeal.getOriginalOrderID().equals(""))
        {
          // The held original is located by index first because removeRow below needs that index;
          // the row object itself is then fetched by key.
          int i = this.dispatcher.engine.getTables().getTable(TradingTableRegistry.NEG_DEAL_KEY).findRowIndex(new String[] { negDeal.getOriginalOrderID() });
          if (i > -1)
          {
            NegDealList originalDeal = (NegDealList)this.dispatcher.engine.getTables().getTable(TradingTableRegistry.NEG_DEAL_KEY).findRow(new String[] { negDeal.getOriginalOrderID() });
            if (originalDeal != null)
            {
              originalDeal.setStatusID("W");
              this.dispatcher.engine.getTables().getTable(TradingTableRegistry.NEG_DEAL_KEY).upsertRow(originalDeal, false, false);
              this.dispatcher.engine.getTables().getTable(TradingTableRegistry.NEG_DEAL_KEY).removeRow(i);
            }
          }
        }
      }
      catch (Exception e)
      {
        // Any failure while reading the original id or updating the old row clears the original id
        // but still lets the new deal be stored.
        negDeal.setOriginalOrderID("");
      }
      negDeal.setUserID(message.getString(109));
      negDeal.setBrokerID(message.getString(76));
      negDeal.setStatusID(message.getString(39));
      if (message.isSetField(1)) {
        negDeal.setInvType(message.getString(1));
      }
      negDeal.setSecID(message.getString(55));
      negDeal.setBrdID(message.getString(65));
      negDeal.setSecurityID(message.getString(48));
      negDeal.setBuySell(message.getString(54));
      negDeal.setVolume(new Double(message.getDouble(38)));
      negDeal.setPrice(new Double(message.getDouble(44)));
      if (message.isSetField(58)) {
        negDeal.setNote(message.getString(58));
      }
      this.dispatcher.engine.getTables().getTable(TradingTableRegistry.NEG_DEAL_KEY).upsertRow(negDeal, false, false);
    }
    catch (Exception e)
    {
      this.dispatcher.log.error(TradeUtils.stackTraceToString(e));
    }
  }
}
