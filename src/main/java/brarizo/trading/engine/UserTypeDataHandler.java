/*
 * Handles a user-type data event. The message is sent on again under the event-type name, and when
 * a payload is present the user-type panel is cleared and refilled from a JSON array. Each record
 * becomes a UserType with id and name and is upserted into the panel. No lookup hash is filled
 * here.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.UserType;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class UserTypeDataHandler extends EventHandler
{
    final TradingEventDispatcher dispatcher;

    UserTypeDataHandler(TradingEventDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage event)
    {
        dispatcher.log.info("execute EVENT_DATAUSERTYPE");
        String eventName = (String)event.getField(TradingEventDispatcher.EVENT_TYPE_KEY);
        String msg = (String)event.getField(TradingEventDispatcher.MESSAGE_KEY);
        byte data[] = (byte[])event.getField(TradingEventDispatcher.DATA_KEY);
        // payload is compressed unless the event says otherwise
        boolean compressed = true;
        // A present COMPRESSED_KEY must hold a Boolean, and only false makes the bytes be read as
        // plain text.
        if(event.hasField(TradingEventDispatcher.COMPRESSED_KEY))
            compressed = ((Boolean)event.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        Map eventData = new HashMap(1);
        eventData.put(TradingEventDispatcher.MESSAGE_KEY, msg);
        // The message-only event is dispatched before the panel is touched, and it is dispatched
        // even without data.
        dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(eventName, eventData));
        if(data != null)
        {
            // Clearing and firing happen before parsing, so a payload that then fails leaves the
            // panel empty.
            dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.USER_TYPE_KEY).clearRows();
            dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.USER_TYPE_KEY).fireDataChanged();
            String rawData = "";
            if(compressed)
                rawData = new String(TradeUtils.inflate(data));
            else
                rawData = new String(data);
            // The platform default charset decodes the bytes, and the text must be a JSON array of
            // objects.
            JSONArray jData = (JSONArray)JSONValue.parse(rawData);
            int len = jData.size();
            for(int i = 0; i < len; i++)
            {
                JSONObject obj = (JSONObject)jData.get(i);
                UserType ut = new UserType();
                // For {"usertype":"A","usertypename":"Admin"} the UserType has id "A" and name
                // "Admin". A missing key throws and ends the loop, and rows already upserted stay.
                ut.setId(obj.get("usertype").toString());
                ut.setName(obj.get("usertypename").toString());
                dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.USER_TYPE_KEY).upsertRow(ut, false, false);
            }

        }
    }
}
