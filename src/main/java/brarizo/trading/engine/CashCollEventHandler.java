/*
 * Handles a cash-collateral event. It forwards the event's name and value as a new event. When
 * data is present, it replaces the CASH_COLL table's rows with CashColl objects parsed from a JSON
 * array. The bytes are inflated unless the compressed field is present and false.
 */
package brarizo.trading.engine;

import brarizo.trading.model.CashColl;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class CashCollEventHandler extends EventHandler {
	
	final TradingEventDispatcher dispatcher;
    
    CashCollEventHandler(TradingEventDispatcher dispatcher) {
    	super();
    	this.dispatcher = dispatcher;
    }
		
	@Override
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_CASHCOLL");
		
		String name = (String) msg.getField(TradingEventDispatcher.NAME_KEY);
		String value = (String) msg.getField(TradingEventDispatcher.VALUE_KEY);
		byte[] data = (byte[]) msg.getField(TradingEventDispatcher.DATA_KEY);
		boolean compressed = true;
		// A present field must be a Boolean; an absent one means compressed.
		if(msg.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			compressed = (Boolean) msg.getField(TradingEventDispatcher.COMPRESSED_KEY);
		}
		
		HashMap map = new HashMap(1);
    	map.put(TradingEventDispatcher.VALUE_KEY, value);
		// The forwarded message carries only the value, not the data bytes.
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(name, map));
		
		if (data != null) {
			// Rows are cleared and views are notified before parsing, so a payload that fails to
			// decode or parse leaves the table empty.
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.CASH_COLL_KEY).clearRows();
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.CASH_COLL_KEY).fireDataChanged();
			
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
				
				CashColl cashColl = new CashColl();
				// The four id and name keys must exist in every element, since toString on a
				// missing key throws and stops the loop partway.
				cashColl.setAccID(jsonObj.get("accid").toString());
				cashColl.setTradingID(jsonObj.get("tradingid").toString());
				cashColl.setCashID(jsonObj.get("cashid").toString());
				cashColl.setCashName(jsonObj.get("cashname").toString());
				cashColl.setBegValue(dispatcher.toDouble(jsonObj.get("begvalue")));
				cashColl.setValue(dispatcher.toDouble(jsonObj.get("value")));
				
				dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.CASH_COLL_KEY).upsertRow(cashColl, false, false);
			}
		}
	}
}
