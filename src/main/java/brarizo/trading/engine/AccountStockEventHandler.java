/*
 * Handles an account-stock event. It forwards the event's name and value as a new event. When data
 * is present, it rebuilds the ACC_STOCK table from a JSON array and rebuilds StockInfoRenderer's
 * tags from the same rows, using each row's account type as the tag for its stock. The payload is
 * inflated unless the message marks it uncompressed; an absent marker means compressed.
 */
package brarizo.trading.engine;

import brarizo.trading.model.AccStock;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.feed.model.StockInfoRenderer;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class AccountStockEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;
    
	AccountStockEventHandler(TradingEventDispatcher dispatcher) {
    	super();
    	this.dispatcher = dispatcher;
    }
		
	@Override
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_DATAACCSTOCK");
		
		String name = (String) msg.getField(TradingEventDispatcher.NAME_KEY);
		String value = (String) msg.getField(TradingEventDispatcher.VALUE_KEY);
		byte[] data = (byte[]) msg.getField(TradingEventDispatcher.DATA_KEY);
		boolean compressed = true;
		if(msg.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			compressed = (Boolean) msg.getField(TradingEventDispatcher.COMPRESSED_KEY);
		}
		
		HashMap map = new HashMap(1);
    	map.put(TradingEventDispatcher.VALUE_KEY, value);
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(name, map));
		
		if (data != null) {
			// The table is cleared and views are notified before parsing, so a failed parse leaves
			// it empty.
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STOCK_KEY).clearRows();
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STOCK_KEY).fireDataChanged();
			
			String tmpData = "";
			if(compressed) {
				tmpData = new String(TradeUtils.inflate(data));
			} else {
				tmpData = new String(data);
			}
			
			JSONArray jsonArray = (JSONArray)JSONValue.parse(tmpData);
			int size = jsonArray.size();
			// The SL, MR and RG tags are cleared once, before the loop, so these tags end up
			// reflecting only this payload; tags under other names are untouched.
			StockInfoRenderer.clearTags("SL");
			StockInfoRenderer.clearTags("MR");
			StockInfoRenderer.clearTags("RG");
			for(int i=0; i<size; i++) {
				JSONObject jsonObj = (JSONObject)jsonArray.get(i);
				
				AccStock accStock = new AccStock();
				accStock.setAccType(jsonObj.get("acctype").toString());
				accStock.setStock(jsonObj.get("secid").toString());
				// The haircut is stored as received, without the 100-minus conversion done for
				// collateral rows.
				accStock.setHaircut(jsonObj.get("haircut").toString());
				
				dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STOCK_KEY).upsertRow(accStock, false, false);
				// The account type is passed as the tag and the secid as the stock.
				StockInfoRenderer.addTag(accStock.getAccType(), accStock.getStock());
			}
		}
	}
}
