/*
 * Turns a trade data event into Order rows that stand for executed trades. The event's text is
 * re-dispatched under the event name on every call, clear or not. Each non-blank newline-separated
 * line is split on pipes and read by fixed position into a new Order, normalised, and enriched
 * from the cached account map. Trades are then added singly, or on a clear collected for one bulk
 * add. Payloads count as compressed unless COMPRESSED_KEY says otherwise.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

class SimpleTradeDataHandler extends EventHandler {

	final TradingEventDispatcher dispatcher;

	SimpleTradeDataHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		String eventName = ((String) e
				.getField(TradingEventDispatcher.EVENT_NAME_KEY));
		String data = (String) e.getField(TradingEventDispatcher.PARAM_KEY);
		boolean is_clear = ((Boolean) e
				.getField(TradingEventDispatcher.CLEAR_KEY)).booleanValue();
		byte[] zipdata = (byte[]) e.getField(TradingEventDispatcher.DATA_KEY);
		boolean is_compressed = true;
		if (e.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			is_compressed = ((Boolean) e
					.getField(TradingEventDispatcher.COMPRESSED_KEY))
					.booleanValue();
		}
		Map map = new HashMap(1);
		map.put(TradingEventDispatcher.PARAM_KEY, data);
		EventMessage evt = new EventMessage(eventName, map);
		dispatcher.tradingContext.getEventDispatcher().dispatch(evt);
		dispatcher.log.info("execute EVENT_DATATRADE_SIMPLE "
				+ zipdata + ":iscompressed=" + is_compressed + ":"
				+ ((zipdata != null) ? zipdata.length : "null"));
		if (zipdata != null) {
			String lines = "";
			if (is_compressed) {
				lines = new String(TradeUtils.inflate(zipdata));
			} else {
				lines = new String(zipdata);
			}

			// No catch surrounds the parsing, so a bad line ends handle with an exception; single
			// trades added before it stay, and no bulk add happens.
			String[] linessim = lines.split("\n");
			// The vector starts with room for 100 trades and grows by 10 at a time.
			Vector trds = new Vector(100, 10);
			for (String linessp : linessim) {
				// A line needs at least 29 fields, indexes 0 to 28, or the reads below throw
				// ArrayIndexOutOfBoundsException; indexes 6, 16 and 24 are never read.
				String[] fields = linessp.split("\\|");
				if (linessp.toString().isEmpty())
					continue;
				Order ord = new Order();
				ord.setExchange(fields[0]);
				ord.setTradeNo(dispatcher.toStringOrEmpty(fields[1]));
				ord.setMarketOrderId(dispatcher.toStringOrEmpty(fields[2]));
				ord.setMarketRef(dispatcher.toStringOrEmpty(fields[3]));
				ord.setBroker(dispatcher.toStringOrEmpty(fields[4]));
				ord.setMatchTime(dispatcher.parseDateTime(fields[5]));

				ord.setEntryTime(dispatcher.parseDateTime(fields[7]));
				ord.setStatus(dispatcher.toStringOrEmpty(fields[8]));
				ord.setEntryBy(dispatcher.toStringOrEmpty(fields[9]));
				ord.setTradingId(dispatcher.toStringOrEmpty(fields[10]));
				// Trade rows use the trading id as their account id.
				ord.setAccId(ord.getTradingId());
				ord.setId(dispatcher.toStringOrEmpty(fields[11]));
				ord.setInvType(dispatcher.toStringOrEmpty(fields[12]));

				ord.setBoard(dispatcher.toStringOrEmpty(fields[13]));
				ord.setContraBroker(dispatcher.toStringOrEmpty(fields[14]));
				ord.setContraUser(dispatcher.toStringOrEmpty(fields[15]));
				ord.setStock(dispatcher.toStringOrEmpty(fields[17]));
				ord.setBOS(dispatcher.toStringOrEmpty(fields[18]));

				ord.setPrice(dispatcher.toDouble(fields[19]));
				ord.setLot(dispatcher.toDouble(fields[20]));
				ord.setVolume(dispatcher.toDouble(fields[21]));

				ord.setComplianceId(dispatcher.toStringOrEmpty(fields[22]));
				ord.setUpdateDate(dispatcher.parseDateTime(fields[23]));
				ord.setUpdateBy(dispatcher.toStringOrEmpty(fields[25]));
				ord.setMyAccount(fields[26].toString().equals("1") ? true
						: false);

				ord.setFeebuy(dispatcher.toDouble(fields[27]));
				ord.setFeesell(dispatcher.toDouble(fields[28]));

				// On board NG the lot is recomputed from the volume; e.g. a volume of 500 with a
				// default size of 100 gives 5 lots.
				if (ord.getBoard().contentEquals("NG"))
					ord.setLot(ord.getVolume() / TradeUtils.defaultSize.intValue());

				// Trade statuses W and A are both stored as P.
				if (ord.getStatus().equals("W") || ord.getStatus().equals("A"))
					ord.setStatus("P");

				// Done and balance lots and volumes are zeroed, and amend and withdraw users
				// emptied, for every trade row.
				ord.setDoneLot(0.0);
				ord.setDoneVol(0.0);
				ord.setBalLot(0.0);
				ord.setBalVol(0.0);

				ord.setAmendBy("");
				ord.setWithdrawBy("");

				Account acc = (Account) TradingTableRegistry.cachedHashA.get(ord
						.getTradingId());
				if (acc != null) {
					ord.setClientIDName(acc.getName());
					ord.setAccType(acc.getAccType());
					ord.setBranchId(acc.getBranchId());
				}

				// Every trade row is marked as not floor, and calculate runs once all fields and
				// account data are set.
				ord.setIsFloor("0");
				ord.calculate();
				// A single trade is added to the order manager and gets an order-table listener.
				// On a clear, trades are collected and added in bulk, and a bulk failure is
				// printed and logged.
				if (!is_clear) {
					dispatcher.tradingContext.getConnection().getOrderManager()
							.addTradeOrder(ord);
					dispatcher.tradingContext.getTables()
							.getTable(TradingTableRegistry.ORDER_KEY)
							.upsertRow(ord, false, false);
				} else {
					trds.addElement(ord);
				}

			}

			// Trades from a clear go through one addTradeBulk call; unlike single trades, they are
			// not upserted into the order table here.
			if (is_clear && trds.size() > 0) {
				try {
					dispatcher.tradingContext.getConnection().getOrderManager()
							.addTradeBulk(trds);
				} catch (Exception ex) {
					dispatcher.log.info("execute EVENT_DATATRADE_SIMPLE addTradeBulk failed for "
							+ trds.size() + " trades: " + ex);
					ex.printStackTrace();
				}
			}
		}
	}
}
