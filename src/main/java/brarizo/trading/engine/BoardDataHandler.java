/*
 * Handles a board data event. The event's message is sent on again under its event-type name. When
 * a payload is present, the board form table is emptied and refilled from a JSON array. Each
 * record becomes a Board and is turned into a table row by BoardDef.createTableRow. The rows are
 * upserted one at a time.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Board;
import brarizo.trading.model.BoardDef;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class BoardDataHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    BoardDataHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_DATABOARD");
        String eventName = (String)event.getField(TradingEventDispatcher.EVENT_TYPE_KEY);
        String msg = (String)event.getField(TradingEventDispatcher.MESSAGE_KEY);
        byte data[] = (byte[])event.getField(TradingEventDispatcher.DATA_KEY);
        // payload is compressed unless the event says otherwise
        boolean compressed = true;
        // Only a Boolean under COMPRESSED_KEY is accepted, since the cast throws otherwise.
        // Leaving the key out keeps the default of compressed.
        if(event.hasField(TradingEventDispatcher.COMPRESSED_KEY))
            compressed = ((Boolean)event.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        Map eventData = new HashMap(1);
        eventData.put(TradingEventDispatcher.MESSAGE_KEY, msg);
        // The message-only event is dispatched first, even when no data came with the event.
        dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(eventName, eventData));
        if(data != null)
        {
            // The data vector is emptied directly, so fireDataChanged follows at once to let views
            // see the empty table before rows return.
            dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.BOARD_KEY).getDataVector().clear();
            dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.BOARD_KEY).fireDataChanged();
            String rawData = "";
            if(compressed)
                rawData = new String(TradeUtils.inflate(data));
            else
                rawData = new String(data);
            // The platform default charset decodes the bytes. Anything other than a JSON array of
            // objects fails at a cast.
            JSONArray jData = (JSONArray)JSONValue.parse(rawData);
            int len = jData.size();
            for(int i = 0; i < len; i++)
            {
                JSONObject obj = (JSONObject)jData.get(i);
                Board brd = new Board();
                // A record such as {"brdid":"RG","brdname":"Regular"} gives a Board with id "RG"
                // and name "Regular". Either key missing throws on toString.
                brd.setId(obj.get("brdid").toString());
                brd.setName(obj.get("brdname").toString());
                // Each upsert gets a one-element Vector, so an array of n records makes n separate
                // upsert calls.
                Vector row = new Vector(1);
                row.addElement(BoardDef.createTableRow(brd));
                dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.BOARD_KEY).upsertRows(row, false,false);
            }

        }
    }
}
