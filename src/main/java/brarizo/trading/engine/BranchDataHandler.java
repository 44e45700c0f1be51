/*
 * Handles a branch data event. The message is sent on again under the event-type name, and when a
 * payload is present the branch form table is emptied and refilled from a JSON array. Each record
 * fills a MappingRow with code and name and an empty mapping. MappingTableSupport.createRows turns
 * it into a row, which is upserted alone. The final row count is logged.
 */
package brarizo.trading.engine;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class BranchDataHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    BranchDataHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_DATABRANCH");
        String eventName = (String)event.getField(TradingEventDispatcher.EVENT_TYPE_KEY);
        String msg = (String)event.getField(TradingEventDispatcher.MESSAGE_KEY);
        byte data[] = (byte[])event.getField(TradingEventDispatcher.DATA_KEY);
        // payload is compressed unless the event says otherwise
        boolean compressed = true;
        // A COMPRESSED_KEY that holds anything but a Boolean throws on the cast. Without the key
        // the payload is inflated.
        if(event.hasField(TradingEventDispatcher.COMPRESSED_KEY))
            compressed = ((Boolean)event.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        Map eventData = new HashMap(1);
        eventData.put(TradingEventDispatcher.MESSAGE_KEY, msg);
        // This dispatch happens before, and independently of, the table rebuild. With null data it
        // is the only effect besides the log line.
        dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(eventName, eventData));
        if(data != null)
        {
            // Clearing the vector directly needs the explicit fireDataChanged so listeners learn
            // the table is empty.
            dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.BRANCH_KEY).getDataVector().clear();
            dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.BRANCH_KEY).fireDataChanged();
            String rawData = "";
            if(compressed)
                rawData = new String(TradeUtils.inflate(data));
            else
                rawData = new String(data);
            // Text is decoded with the platform default charset and must form a JSON array of
            // objects.
            JSONArray jData = (JSONArray)JSONValue.parse(rawData);
            int len = jData.size();
            for(int i = 0; i < len; i++)
            {
                JSONObject obj = (JSONObject)jData.get(i);
                MappingRow mr = new MappingRow();
                String branchName = "";
                // branchname is optional, and a missing or null name becomes an empty string.
                // branchid has no such guard, so without it toString throws.
                if(obj.get("branchname") != null)
                    branchName = obj.get("branchname").toString();
                mr.setCode(obj.get("branchid").toString());
                mr.setName(branchName);
                // Mapping is always empty here. For {"branchid":"01"} the row has code "01", name
                // "" and mapping "".
                mr.setMapping("");
                Vector row = new Vector(1);
                // The row goes in a one-element Vector, so each record is its own upsert call.
                row.addElement(MappingTableSupport.createRows(mr));
                dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.BRANCH_KEY).upsertRows(row, false,false);
            }

            // The count is read once every record has been upserted, so it reports the rebuilt
            // table.
            dispatcher.log.info((new StringBuilder("data branch ")).append(dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.BRANCH_KEY).getRowCount()).toString());
        }
    }
}
