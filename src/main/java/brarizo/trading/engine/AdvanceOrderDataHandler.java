/*
 * Loads a compressed JSON array of advance orders into the advance-order row table. The callback
 * event is dispatched first, with the callback parameter. Then, if data is present, it is inflated
 * and parsed, and each JSON object becomes an AdvanceOrderList built with the dispatcher's
 * conversion helpers, including a reformatted executed time. With CLEAR_TABLE set, the table is
 * emptied up front and all rows are bulk-inserted after the loop; otherwise each row is upserted
 * as soon as it is built.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.AdvanceOrderList;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class AdvanceOrderDataHandler extends EventHandler {
	AdvanceOrderDataHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		dispatcher.log.info("execute EVENT_DATA_ADVANCEORDER");
		String callbackEvent = (String) eventmessage.getField(TradingEventDispatcher.CALLBACK_EVENT);
		String callbackParam = (String) eventmessage.getField(TradingEventDispatcher.CALLBACK_PARAM);
		// A missing CLEAR_TABLE field throws NullPointerException on unboxing, before the callback
		// is sent.
		boolean clearTable = ((Boolean) eventmessage.getField(TradingEventDispatcher.CLEAR_TABLE)).booleanValue();
		byte data[] = (byte[]) eventmessage.getField(TradingEventDispatcher.DATA);
		HashMap hashmap = new HashMap(1);
		hashmap.put(TradingEventDispatcher.CALLBACK_PARAM, callbackParam);
		// The callback fires before any data is processed, and also when data is null.
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(callbackEvent, hashmap));
		if (data != null) {
			// The table is cleared before inflating and parsing, so a failure after this point
			// leaves it empty.
			if (clearTable)
				dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ADVANCE_ORDER_KEY).clearRows();
			byte inflated[] = TradeUtils.inflate(data);
			String text = new String(inflated);
			// Any occurrence of "error" anywhere in the text, even inside a field value, skips the
			// whole batch.
			if (text != null && !text.contains("error")) {
				// A top-level JSON value that is not an array fails this cast with
				// ClassCastException.
				JSONArray jsonarray = (JSONArray) JSONValue.parse(text);
				int i = jsonarray.size();
				Vector vector = new Vector(100, 10);
				dispatcher.log.info((new StringBuilder("EVENT_ADVANCE_DATAORDER with size:")).append(jsonarray.size()).toString());
				for (int j = 0; j < i; j++) {
					JSONObject jsonobject = (JSONObject) jsonarray.get(j);
					AdvanceOrderList advanceorderlist = new AdvanceOrderList();
					advanceorderlist.setAccId(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("accid")));
					advanceorderlist.setBoard(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("board")));
					advanceorderlist.setBrokerId(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("brokerid")));
					advanceorderlist.setEntryBy(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("entryby")));
					advanceorderlist.setEntryDate(TradingEventDispatcher.readDate(dispatcher,jsonobject.get("entrydate")));
					advanceorderlist.setEntryTerminal(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("entryterminal")));
					advanceorderlist.setEntryWithdraw(TradingEventDispatcher.readDate(dispatcher,jsonobject.get("entrywithdraw")));
					advanceorderlist.setExchange(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("exchange")));
					advanceorderlist.setGtc(TradingEventDispatcher.readGtcDate(dispatcher,jsonobject.get("gtc_valid_date")));
					advanceorderlist.setExpiredDate(TradingEventDispatcher.readDate(dispatcher,jsonobject.get("expired_date")));
					advanceorderlist.setId(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("orderid")));
					advanceorderlist.setInvType(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("invtype")));
					advanceorderlist.setIsActive(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("isactive")));
					advanceorderlist.setLot(TradingEventDispatcher.toDouble(dispatcher,jsonobject.get("lot")));
					advanceorderlist.setNote(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("note")));
					advanceorderlist.setOrderType(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("ordertype")));
					advanceorderlist.setOrdType(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("ordtype")));
					advanceorderlist.setPrice(TradingEventDispatcher.toDouble(dispatcher,jsonobject.get("price")));
					advanceorderlist.setStatusId(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("statusid")));
					advanceorderlist.setStock(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("stock")));
					advanceorderlist.setTargetBuyOrSell(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("bos")));
					advanceorderlist.setTargetCondition(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("target_cond")));
					advanceorderlist.setTargetPrice(TradingEventDispatcher.toDouble(dispatcher,jsonobject.get("target_price")));
					advanceorderlist.setTargetStockSumm(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("target_stocksumm_type")));
					advanceorderlist.setTargetType(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("target_type")));
					advanceorderlist.setVolume(TradingEventDispatcher.toDouble(dispatcher,jsonobject.get("volume")));
					advanceorderlist.setWitdrawBy(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("withdrawby")));
					advanceorderlist.setExecutedPrice(TradingEventDispatcher.toDouble(dispatcher,jsonobject.get("executed_price")));
					advanceorderlist.setExecutedDate(TradingEventDispatcher.readDate(dispatcher,jsonobject.get("executed_date")));
					advanceorderlist.setTrailingstoppoint(TradingEventDispatcher.toDouble(dispatcher,jsonobject.get("trailingstoppoint")));
					advanceorderlist.setOrderidbuy(TradingEventDispatcher.toStringOrEmpty(dispatcher,jsonobject.get("orderidbuy")));
					Double executedTime = TradingEventDispatcher.toDouble(dispatcher,jsonobject.get("executed_stocksumm_time"));
					// intValue truncates the parsed number, so 93015.0 becomes 93015.
					int hhmmss = executedTime.intValue();
					// times from 08:00:00 to 09:59:59 arrive without their leading zero
					if (hhmmss >= 80000 && hhmmss <= 95959) {
						// For example, 93015 becomes "093015", giving the compact parser six
						// digits; values below 80000 take the other branch unpadded.
						String paddedTime = (new StringBuilder("0")).append(Integer.toString(hhmmss)).toString();
						try {
							Date date = TradingEventDispatcher.compactTimeFormat.parse(paddedTime);
							advanceorderlist.setExecutedTime(TradingEventDispatcher.timeFormat.format(date));
						} catch (Exception exception) {
							exception.printStackTrace();
							// On a parse failure the executed time is set to an empty string
							// rather than left unset.
							advanceorderlist.setExecutedTime("");
						}
					} else {
						String timeText = Integer.toString(hhmmss);
						try {
							Date date1 = TradingEventDispatcher.compactTimeFormat.parse(timeText);
							advanceorderlist.setExecutedTime(TradingEventDispatcher.timeFormat.format(date1));
						} catch (Exception exception1) {
							exception1.getLocalizedMessage();
							advanceorderlist.setExecutedTime("");
						}
					}
					// For both trailing-stop target types, the target price read from
					// "target_price" is replaced by the value computed by
					// CalcTrailingStopLossStep.
					if (advanceorderlist.getTargetType().contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP)
							|| advanceorderlist.getTargetType().contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST))
						advanceorderlist.setTargetPrice(advanceorderlist.CalcTrailingStopLossStep());
					if (!clearTable)
						dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ADVANCE_ORDER_KEY).upsertRow(advanceorderlist,false, false);
					else
						vector.addElement(advanceorderlist);
				}

				// insertRows is skipped when the array is empty, so a cleared table stays empty.
				if (clearTable && vector.size() > 0)
					dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ADVANCE_ORDER_KEY).insertRows(vector);
			}
		}
	}
}
