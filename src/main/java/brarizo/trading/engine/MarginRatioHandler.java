package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.MarginMonitoring;

import java.util.Vector;

/**
 * Stores margin records that arrive as newline-separated text.
 */
class MarginRatioHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  MarginRatioHandler(TradingEventDispatcher paramTradingEventDispatcher)
  {
    this.dispatcher = paramTradingEventDispatcher;
  }
  
  @Override
  public void handle(EventMessage paramEventMessage)
  {
    // one margin record per line
    String[] arrayOfString1 = ((String)paramEventMessage.getFields().get(TradingEventDispatcher.PARAM_MARGIN_DATA)).split("\n");
    new Vector();
    String[] arrayOfString2 = arrayOfString1;
    int i = arrayOfString2.length;
    for (int j = 0; j < i; j++)
    {
      String str = arrayOfString2[j];
      this.dispatcher.log.info("margin ratio =" + str);
      String[] arrayOfString3 = str.split("\\|");
      // Each whole line, not its pipe-split fields, builds the row. An empty payload still yields
      // one row built from an empty string, because splitting "" returns a single element.
      MarginMonitoring localMarginMonitoring = new MarginMonitoring(str);
      this.dispatcher.engine.getDataStore().getTable(TradingTableRegistry.MARGIN_MONITORING_KEY).upsertRow(localMarginMonitoring, false, false);
    }
  }
}
