/*
 * Handles an exchange data event. The message is sent on again under the event-type name, and when
 * a payload is present the exchange form table is emptied and refilled from a JSON array. Each
 * record becomes an Exchange with id, name and four session times parsed by the shared date
 * format. ExchangeDef.createTableRow turns it into a row, which is upserted on its own.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Exchange;
import brarizo.trading.model.ExchangeDef;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class ExchangeDataHandler extends EventHandler
{
    /**
     * Supplied by the constructor. Its pattern decides the text that the four time fields must
     * match.
     */
    final SimpleDateFormat dateFormat;
    final TradingEventDispatcher dispatcher;

    ExchangeDataHandler(TradingEventDispatcher dispatcher, SimpleDateFormat sdf)
    {
        super();
        this.dispatcher = dispatcher;
        dateFormat = sdf;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_DATAEXCHANGE");
        String eventName = (String)event.getField(TradingEventDispatcher.EVENT_TYPE_KEY);
        String msg = (String)event.getField(TradingEventDispatcher.MESSAGE_KEY);
        byte data[] = (byte[])event.getField(TradingEventDispatcher.DATA_KEY);
        // payload is compressed unless the event says otherwise
        boolean compressed = true;
        // A COMPRESSED_KEY that is not a Boolean makes the cast throw, and false means the bytes
        // are plain text.
        if(event.hasField(TradingEventDispatcher.COMPRESSED_KEY))
            compressed = ((Boolean)event.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        Map eventData = new HashMap(1);
        eventData.put(TradingEventDispatcher.MESSAGE_KEY, msg);
        // The message-only event goes out first, whether or not data is present.
        dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(eventName, eventData));
        if(data != null)
        {
            // The vector is emptied directly, then fireDataChanged lets views see the empty table
            // before the refill.
            dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.EXCHANGE_KEY).getDataVector().clear();
            dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.EXCHANGE_KEY).fireDataChanged();
            String rawData = "";
            if(compressed)
                rawData = new String(TradeUtils.inflate(data));
            else
                rawData = new String(data);
            // Decoded with the platform default charset, the text must be a JSON array of objects.
            JSONArray jData = (JSONArray)JSONValue.parse(rawData);
            int len = jData.size();
            for(int i = 0; i < len; i++)
            {
                JSONObject obj = (JSONObject)jData.get(i);
                // Each raw record is logged before mapping, so a record that later throws can
                // still be seen in the log.
                dispatcher.log.info((new StringBuilder("s1 ")).append(obj.toString()).toString());
                Exchange exch = new Exchange();
                // Id and name sit outside the try, so a missing xchid or xchname throws out of the
                // handler.
                exch.setId(obj.get("xchid").toString());
                exch.setName(obj.get("xchname").toString());
                // The four times share one try and are set in order. If session2time is missing or
                // fails to parse, pre-opening and session 1 stay set. Session 2 and Friday session
                // 2 keep whatever Exchange starts with, and the row is still added.
                try
                {
                    exch.setPreopTime(dateFormat.parse(obj.get("preopeningtime").toString()));
                    exch.setSess1Time(dateFormat.parse(obj.get("session1time").toString()));
                    exch.setSess2Time(dateFormat.parse(obj.get("session2time").toString()));
                    exch.setSess2FridayTime(dateFormat.parse(obj.get("session2timefriday").toString()));
                }
                catch(Exception e) { }
                Vector row = new Vector(1);
                row.addElement(ExchangeDef.createTableRow(exch));
                dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.EXCHANGE_KEY).upsertRows(row, false,false);
            }

        }
    }
}
