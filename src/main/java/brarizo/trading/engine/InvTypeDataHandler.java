/*
 * Handles an investor-type data event. The message is sent on again under the event-type name, and
 * when a payload is present the investor-type panel is cleared and refilled from a JSON array.
 * Each record becomes an InvType and is upserted into the panel. It is also put into
 * AccountRender.hashInvType, id to name, so both come from the same payload.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.AccountRender;
import brarizo.trading.model.InvType;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class InvTypeDataHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    InvTypeDataHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_DATAINVTYPE");
        String eventName = (String)event.getField(TradingEventDispatcher.EVENT_TYPE_KEY);
        String msg = (String)event.getField(TradingEventDispatcher.MESSAGE_KEY);
        byte data[] = (byte[])event.getField(TradingEventDispatcher.DATA_KEY);
        // payload is compressed unless the event says otherwise
        boolean compressed = true;
        // Only a Boolean is accepted under COMPRESSED_KEY, since anything else throws on the cast.
        // Without it the payload is inflated.
        if(event.hasField(TradingEventDispatcher.COMPRESSED_KEY))
            compressed = ((Boolean)event.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        Map eventData = new HashMap(1);
        eventData.put(TradingEventDispatcher.MESSAGE_KEY, msg);
        // The forwarded event holds only the message. It is sent before the panel changes, and it
        // is sent even when data is null.
        dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(eventName, eventData));
        if(data != null)
        {
            // The panel is cleared and refreshed before parsing. hashInvType is not cleared, so
            // entries for ids dropped from the payload remain.
            dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.INV_TYPE_KEY).clearRows();
            dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.INV_TYPE_KEY).fireDataChanged();
            String rawData = "";
            if(compressed)
                rawData = new String(TradeUtils.inflate(data));
            else
                rawData = new String(data);
            // Bytes become text in the platform default charset. The text must be a JSON array of
            // objects.
            JSONArray jData = (JSONArray)JSONValue.parse(rawData);
            int len = jData.size();
            for(int i = 0; i < len; i++)
            {
                JSONObject obj = (JSONObject)jData.get(i);
                InvType it = new InvType();
                // For {"invtype":"L","invtypename":"Local"} the InvType has id "L" and name
                // "Local", and the hash maps "L" to "Local". A missing key throws on toString.
                it.setId(obj.get("invtype").toString());
                it.setName(obj.get("invtypename").toString());
                dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.INV_TYPE_KEY).upsertRow(it, false, false);
                AccountRender.hashInvType.put(it.getId(),it.getName());
            }

        }
    }
}
