/*
 * Parses a newline-separated margin payload and upserts one MarginMonitoring row per line, built
 * from the raw line, into the MARGIN_MONITORING_KEY table.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.MarginMonitoring;

import java.util.Vector;

class MarginRatioHandler
  extends EventHandler
{
  final TradingEventDispatcher dispatcher;
  
  MarginRatioHandler(TradingEventDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public void handle(EventMessage event)
  {
    // one margin record per line
    String[] lines = ((String)event.getFields().get(TradingEventDispatcher.PARAM_MARGIN_DATA)).split("\n");
    new Vector();
    // split drops trailing empty strings, so "a\nb\n" gives two lines, but an empty payload still
    // gives one empty line that becomes a row.
    int i = lines.length;
    for (int j = 0; j < i; j++)
    {
      String line = lines[j];
      this.dispatcher.log.info("margin ratio =" + line);
      String[] fields = line.split("\\|");
      MarginMonitoring marginMonitoring = new MarginMonitoring(line);
      // Nothing is caught, so a failing line stops the loop and skips the lines after it.
      this.dispatcher.engine.getTables().getTable(TradingTableRegistry.MARGIN_MONITORING_KEY).upsertRow(marginMonitoring, false, false);
    }
  }
}
