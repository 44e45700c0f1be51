package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.NegDealList;

import quickfix.Message;
import quickfix.field.NoContraBrokers;

/**
 * Builds a negotiated-deal row from a FIX message. Advertisements and deals with a contra broker
 * share one table.
 */
class NegDealListHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  NegDealListHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    try
    {
      this.dispatcher.log.info("execute EVENT_ADVANDNEGDEALLIST " + paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString());
      Message localMessage = (Message)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_MESSAGE);
      NegDealList localNegDealList = new NegDealList();
      // Any exception in this block, including a missing tag 375 or 337, also takes the
      // advertising branch.
      try
      {
        // messages without contra brokers are advertisements
        localMessage.getField(new NoContraBrokers());
        localNegDealList.setContraBrokerID(localMessage.getString(375));
        localNegDealList.setContraUserID(localMessage.getString(337));
        if (localMessage.isSetField(376)) {
          localNegDealList.setComplianceID(localMessage.getString(376));
        }
        localNegDealList.setIsAdvertising("0");
      }
      catch (Exception localException1)
      {
        localNegDealList.setIsAdvertising("1");
        localNegDealList.setOrdType(localMessage.getString(40));
        try
        {
          // A missing or unparseable date leaves the field unset without failing the message.
          localNegDealList.setTradeDate(this.dispatcher.parseDateString(localMessage.getString(75)));
        }
        catch (Exception localException2) {}
        try
        {
          localNegDealList.setOrderDate(this.dispatcher.parseDateString(localMessage.getString(60)));
        }
        catch (Exception localException3) {}
      }
      try
      {
        // Balance (LeavesQty, tag 151) is optional. On failure it stays unset.
        localNegDealList.setBalance(new Double(localMessage.getDouble(151)));
      }
      catch (Exception localException4) {}
      localNegDealList.setMarketOrderID(localMessage.getString(37));
      if (localMessage.isSetField(11)) {
        localNegDealList.setMarketRef(localMessage.getString(11));
      }
      try
      {
        // When tag 41 names an earlier order, that row is set to W, written back, and then removed
        // at the index found before the write. Any failure only clears the original id.
        localNegDealList.setOriginalOrderID(this.dispatcher.nullToEmptyString(localMessage.getString(41)));
        if (!localNegDealList.getOriginalOrderID().equals(""))
        {
          int i = this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.NEG_DEAL_KEY).findRowIndex(new String[] { localNegDealList.getOriginalOrderID() });
          if (i > -1)
          {
            NegDealList localNegDealList1 = (NegDealList)this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.NEG_DEAL_KEY).findRow(new String[] { localNegDealList.getOriginalOrderID() });
            if (localNegDealList1 != null)
            {
              localNegDealList1.setStatusID("W");
              this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.NEG_DEAL_KEY).upsertRow(localNegDealList1, false, false);
              this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.NEG_DEAL_KEY).removeRow(i);
            }
          }
        }
      }
      catch (Exception localException5)
      {
        localNegDealList.setOriginalOrderID("");
      }
      // Tags 109, 76, 39, 55, 65, 48, 54, 38 and 44 are required. A missing one throws, the outer
      // catch logs it, and no row is added. Tags 1, 11 and 58 are optional.
      localNegDealList.setUserID(localMessage.getString(109));
      localNegDealList.setBrokerID(localMessage.getString(76));
      localNegDealList.setStatusID(localMessage.getString(39));
      if (localMessage.isSetField(1)) {
        localNegDealList.setInvType(localMessage.getString(1));
      }
      localNegDealList.setSecID(localMessage.getString(55));
      localNegDealList.setBrdID(localMessage.getString(65));
      localNegDealList.setSecurityID(localMessage.getString(48));
      localNegDealList.setBuySell(localMessage.getString(54));
      localNegDealList.setVolume(new Double(localMessage.getDouble(38)));
      localNegDealList.setPrice(new Double(localMessage.getDouble(44)));
      if (localMessage.isSetField(58)) {
        localNegDealList.setNote(localMessage.getString(58));
      }
      // The new deal is stored only after any replaced row has been removed.
      this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.NEG_DEAL_KEY).upsertRow(localNegDealList, false, false);
    }
    catch (Exception localException6)
    {
      this.dispatcher.log.error(TradeUtils.stackTraceToString(localException6));
    }
  }
}
