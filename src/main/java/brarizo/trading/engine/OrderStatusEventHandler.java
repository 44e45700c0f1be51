/*
 * Handles an order-status event. It forwards the event's name and value as a new event. When data
 * is present, it loads status id-to-name pairs from a JSON array into the static
 * OrderRender.hashStatus map. Unlike the other handlers here, it fills no table and clears nothing
 * first.
 */
package brarizo.trading.engine;

import brarizo.trading.model.OrderRender;
import brarizo.trading.model.OrderStatus;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class OrderStatusEventHandler extends EventHandler {
	
	final TradingEventDispatcher dispatcher;
    
    OrderStatusEventHandler(TradingEventDispatcher dispatcher) {
    	super();
    	this.dispatcher = dispatcher;
    }
	
	@Override
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_DATAORDERSTATUS");
		
		String name = (String) msg.getField(TradingEventDispatcher.NAME_KEY);
		String value = (String) msg.getField(TradingEventDispatcher.VALUE_KEY);
		byte[] data = (byte[]) msg.getField(TradingEventDispatcher.DATA_KEY);
		boolean compressed = true;
		// An absent field means compressed; a present one must be a Boolean.
		if(msg.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			compressed = (Boolean) msg.getField(TradingEventDispatcher.COMPRESSED_KEY);
		}
		
		HashMap map = new HashMap(1);
    	map.put(TradingEventDispatcher.VALUE_KEY, value);
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(name, map));
		
		if (data != null) {
			String tmpData = "";
			if(compressed) {
				// new String decodes the bytes with the platform default charset.
				tmpData = new String(TradeUtils.inflate(data));
			} else {
				tmpData = new String(data);
			}
			
			JSONArray jsonArray = (JSONArray)JSONValue.parse(tmpData);
			int size = jsonArray.size();
			for(int i=0; i<size; i++) {
				JSONObject jsonObj = (JSONObject)jsonArray.get(i);
				
				OrderStatus orderStatus = new OrderStatus();
				orderStatus.setId(jsonObj.get("statusid").toString());
				orderStatus.setName(jsonObj.get("statusname").toString());
				
				// Existing ids are overwritten, and ids missing from this payload keep their
				// earlier names, since the map is never cleared here.
				OrderRender.hashStatus.put(orderStatus.getId(), orderStatus.getName());
				
			}
		}
	}
}
