/*
 * Handles a stock-data event. It forwards the event's name and value as a new event. When data is
 * present, it parses a JSON array of securities into Stock objects and routes each table row to
 * several form tables. A row goes to STOCK or STOCK_2 depending on a remark flag, every row also
 * goes to STOCK_4, and rows with instrument code "S_WARI" also go to STOCK_3. Instrument codes and
 * remarks are written into StockInfoRenderer's static maps, and the STOCK and STOCK_2 row counts
 * are logged at the end whether or not data arrived.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Stock;
import brarizo.trading.model.StockDef;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.feed.model.StockInfoRenderer;

import java.util.HashMap;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class StockDataEventHandler extends EventHandler {
	
	final TradingEventDispatcher dispatcher;
    
    StockDataEventHandler(TradingEventDispatcher dispatcher) {
    	super();
    	this.dispatcher = dispatcher;
    }
	
	@Override
	@SuppressWarnings("unchecked")
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_DATASTOCK");
		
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
			// Only the STOCK table is emptied before loading; STOCK_2, STOCK_3 and STOCK_4 keep
			// their rows and receive upserts on top.
			dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).getDataVector().clear();
			dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).fireDataChanged();
			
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
				
				Stock stock = new Stock();
				stock.setSecurities(jsonObj.get("secid").toString());
				// secid is required, but a null or absent secname becomes an empty name.
				stock.setName(jsonObj.get("secname") == null ? "" : jsonObj.get("secname").toString());
				
				String code = "";
				// instrcode is optional. When it is absent or null, code stays empty, no
				// instrument code is set, and flagNotes is not updated for this stock.
				if (jsonObj.containsKey("instrcode")) {
					if (jsonObj.get("instrcode") != null) {
						code = jsonObj.get("instrcode").toString();
						stock.setInstrCode(code);
						// flagNotes receives the trimmed code, while the S_WARI test below uses
						// the untrimmed one.
						StockInfoRenderer.flagNotes.put(stock.getSecurities(), code.trim());
					}
				}
				
				// A null or empty remarks2 becomes an empty remark, so getRemarks below never
				// returns null; a non-string value makes the cast throw.
				String notationCode = (String) jsonObj.get("remarks2");
				if (notationCode == null || notationCode.isEmpty()) {
					stock.setRemarks("");
				} else {
					stock.setRemarks(notationCode);
				}
				// a '3' at the fifth remark position marks an akselerasi stock
				boolean isAkselerasi = stock.getRemarks().length() > 4 ? stock.getRemarks().charAt(4)=='3' : false;
				// For remarks "XXXX3", the character at index 4 is '3', so isAkselerasi is true;
				// remarks of four characters or fewer give false. With empty remarks,
				// setStockAkselerasi is not called, so the Stock keeps its default.
				if (!stock.getRemarks().isEmpty()) {
					stock.setStockAkselerasi(isAkselerasi);
				}
				StockInfoRenderer.statusCodes.put(stock.getSecurities(), stock.getRemarks());
				
				stock.setLotSize(dispatcher.toDouble(jsonObj.get("seclotsize")));
				// A zero or negative lot size is replaced by TradeUtils.defaultSize.
				if(stock.getLotSize() <= 0D) { 
					stock.setLotSize(new Double(TradeUtils.defaultSize.intValue()));
				}
				
				stock.setClosingPrice(dispatcher.toDouble(jsonObj.get("closingprice")));
				
				stock.setLastPrice(dispatcher.toDouble(jsonObj.get("marketprice")));

				// ispreopening is required, and only the exact string "1" counts as true.
				stock.setPreopening(jsonObj.get("ispreopening").toString().equals("1"));

				// Each row is wrapped in a one-element Vector because the form tables take rows
				// through upsertRows.
				Vector data1 = new Vector(1);
				data1.addElement(StockDef.createTableRow(stock));
				
				//send to stock panel
				if (!isAkselerasi)
					dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).upsertRows(data1, false, false);
				else
					dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_2_KEY).upsertRows(data1, false, false);
				
				dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_4_KEY).upsertRows(data1, false, false);
				
				// contentEquals needs an exact, case-sensitive match with the untrimmed code.
				if (code.contentEquals("S_WARI"))
				dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_3_KEY).upsertRows(data1, false, false);
			}
		}
		// This log also runs when data is null, and then reports the counts left from earlier
		// loads.
		dispatcher.log.info("execute EVENT_DATASTOCK done with size " +
		dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_KEY).getRowCount() +		
		",akselerasi size " +
		dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.STOCK_2_KEY).getRowCount());
	}
}
