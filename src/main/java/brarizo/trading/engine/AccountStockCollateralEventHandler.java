/*
 * Handles a collateral event. It forwards the event's name and value as a new event. When data is
 * present, it rebuilds the ACC_STATUS_3 table from a JSON array of per-account-type stock
 * haircuts. Each row also updates two static maps in StockInfoRenderer: the raw margin flag per
 * stock, and the converted ratio per account type and stock. The payload is inflated first unless
 * the message marks it uncompressed.
 */
package brarizo.trading.engine;

import brarizo.trading.model.AccStock;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockInfoRenderer;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class AccountStockCollateralEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;
	
	AccountStockCollateralEventHandler(TradingEventDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}
	
	@Override
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_DATAACCSTOCK_COLLATERAL");
		
		String name = (String) msg.getField(TradingEventDispatcher.NAME_KEY);
		String value = (String) msg.getField(TradingEventDispatcher.VALUE_KEY);
		byte[] data = (byte[]) msg.getField(TradingEventDispatcher.DATA_KEY);
		boolean compressed = true;
		// A missing field means compressed; a present field must hold a Boolean.
		if(msg.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			compressed = (Boolean) msg.getField(TradingEventDispatcher.COMPRESSED_KEY);
		}
		
		HashMap map = new HashMap(1);
		map.put(TradingEventDispatcher.VALUE_KEY, value);
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(name, map));
		
		if (data != null) {
			// Clearing and notifying come before parsing, so a bad payload leaves the table empty.
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STATUS_3_KEY).clearRows();
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STATUS_3_KEY).fireDataChanged();
			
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
				
				AccStock accStock = new AccStock();
				accStock.setAccType(jsonObj.get("acctype").toString());
				accStock.setStock(jsonObj.get("secid").toString());
				accStock.setHaircut(jsonObj.get("haircut").toString());
				String marginable = jsonObj.get("ismargin").toString();

				// The received haircut is replaced by its complement to 100 before the row is
				// stored. For example, "30" becomes 70.0 and is written back as "70.0". A
				// non-numeric haircut throws NumberFormatException here.
				Double haircut = (double) (100-Double.parseDouble(accStock.getHaircut()));
				accStock.setHaircut(Double.toString(haircut));
				
				dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.ACC_STATUS_3_KEY).upsertRow(accStock, false, false);
				
				// The key is the secid alone, so when several account types list the same stock,
				// the last row's flag wins.
				StockInfoRenderer.indexFlags.put(accStock.getStock(), marginable);
				// The key is acctype + "#" + secid; for example, "R#ABCD" maps to 70.0 from the
				// example above. Neither map is cleared before loading.
				StockInfoRenderer.marginRatios.put(accStock.getAccType() +"#"+ accStock.getStock(), haircut);
			}
			// The stock feed model is initialized only after every row is loaded; its result is
			// only logged.
			dispatcher.log.info("getRowCount DATA_STOCK " + dispatcher.tradingContext.getFeed().getConfigurator().getRowModel(FeedConfigurator.STOCK).getRowCount());
		}
	}
}
