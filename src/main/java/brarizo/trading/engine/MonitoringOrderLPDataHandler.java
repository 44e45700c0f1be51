/*
 * Loads monitoring-order records from newline-separated text. Each line is handed to the
 * MonitoringOrderLP constructor, and the result is upserted into the monitoring-order row table.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.model.MonitoringOrderLP;

class MonitoringOrderLPDataHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    MonitoringOrderLPDataHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        // DATA here is a String, and there is no table clear or message dispatch. split drops
        // trailing empty strings, so a final newline adds no record, but a blank line in the
        // middle still reaches the constructor.
        String str = (String)event.getFields().get(TradingEventDispatcher.DATA_KEY);
        String spl[] = str.split("\n");
        for(int i = 0; i < spl.length; i++)
        {
            MonitoringOrderLP moLP = new MonitoringOrderLP(spl[i]);
            dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.MONITORING_ORDER_KEY).upsertRow(moLP,false,false);
        }

    }
}
