/*
 * Handles an account-status event. It forwards the event's name and value as a new event. When the
 * message carries data, it rebuilds the account-status table from a JSON array and copies each
 * id-to-name pair into the shared AccountRender.hashStatus map. The data bytes are inflated first
 * unless the message marks them as uncompressed.
 */
package brarizo.trading.engine;

import brarizo.trading.model.AccStatus;
import brarizo.trading.model.AccountRender;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class AccountStatusEventHandler extends EventHandler {
	
	final TradingEventDispatcher dispatcher;
    
    AccountStatusEventHandler(TradingEventDispatcher dispatcher) {
    	super();
    	this.dispatcher = dispatcher;
    }
		
	@Override
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_DATAACCSTATUS");
		
		String name = (String) msg.getField(TradingEventDispatcher.NAME_KEY);
		String value = (String) msg.getField(TradingEventDispatcher.VALUE_KEY);
		byte[] data = (byte[]) msg.getField(TradingEventDispatcher.DATA_KEY);
		boolean compressed = true;
		// Compression is assumed when this field is absent; when present, it must hold a Boolean
		// or the cast throws.
		if(msg.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			compressed = (Boolean) msg.getField(TradingEventDispatcher.COMPRESSED_KEY);
		}
		
		HashMap map = new HashMap(1);
    	map.put(TradingEventDispatcher.VALUE_KEY, value);
		// Only the value is forwarded under the original event name; the data bytes stay with this
		// handler.
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(name, map));
		
		if (data != null) {
			// The table is emptied and views are notified before parsing, so a payload that fails
			// to decode or parse leaves the table empty.
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STATUS_KEY).clearRows();
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STATUS_KEY).fireDataChanged();
			
			String tmpData = "";
			if(compressed) {
				tmpData = new String(TradeUtils.inflate(data));
			} else {
				tmpData = new String(data);
			}
			
			JSONArray jsonArray = (JSONArray)JSONValue.parse(tmpData);
			int size = jsonArray.size();
			for(int i=0; i<size; i++) {
				JSONObject jsonObj = (JSONObject)jsonArray.get(i);
				
				AccStatus accStatus = new AccStatus();
				// Every array element must have both keys, since toString on a missing key throws
				// and stops the loop with the earlier rows already loaded.
				accStatus.setId(jsonObj.get("accstatus").toString());
				accStatus.setName(jsonObj.get("accstatusname").toString());
				
				dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STATUS_KEY).upsertRow(accStatus, false, false);
				// The static map is only added to and never cleared here, so ids absent from a
				// later payload keep their old names.
				AccountRender.hashStatus.put(accStatus.getId(), accStatus.getName());
			}
		}
	}
}
