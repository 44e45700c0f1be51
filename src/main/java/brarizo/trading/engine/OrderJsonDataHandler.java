/*
 * Turns an order data event into Order rows for the order manager. The event carries an event name
 * and text, a clear flag, raw bytes and an optional compressed flag that defaults to true. On a
 * clear, the text is re-dispatched, the order table is emptied, and every parsed order is
 * collected and handed over in one refreshOrders call. Otherwise each order is applied on its own
 * through updateOrder, subject to a status guard. The bytes hold a JSON array of objects whose
 * keys are copied onto Order fields, enriched with data from the account table.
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

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class OrderJsonDataHandler extends EventHandler {

	final TradingEventDispatcher dispatcher;

	OrderJsonDataHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info("execute EVENT_DATAORDER");
		String eventName = (String) e
				.getField(TradingEventDispatcher.EVENT_NAME_KEY);
		String data = (String) e.getField(TradingEventDispatcher.PARAM_KEY);
		// The clear flag is required: without a Boolean under CLEAR_KEY this line throws before
		// anything is dispatched or parsed.
		boolean is_clear = ((Boolean) e
				.getField(TradingEventDispatcher.CLEAR_KEY)).booleanValue();
		byte[] zipdata = (byte[]) e.getField(TradingEventDispatcher.DATA_KEY);
		// Payloads count as compressed unless COMPRESSED_KEY says otherwise.
		boolean is_compressed = true;
		if (e.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			is_compressed = ((Boolean) e
					.getField(TradingEventDispatcher.COMPRESSED_KEY))
					.booleanValue();
		}

		// On a clear, the text under PARAM_KEY is sent on as a new event named by EVENT_NAME_KEY,
		// ahead of any row handling.
		if (is_clear) {
			Map map = new HashMap(1);
			map.put(TradingEventDispatcher.PARAM_KEY, data);
			EventMessage evt = new EventMessage(eventName, map);
			dispatcher.tradingContext.getEventDispatcher().dispatch(
					evt);
		}
		if (zipdata != null) {
			// The table is emptied and fires its change before parsing, so on a clear a payload
			// dropped below leaves the order table empty.
			if (is_clear) {
				dispatcher.tradingContext.getTables()
						.getTable(TradingTableRegistry.ORDER_KEY).clearRows();
				dispatcher.tradingContext.getTables()
						.getTable(TradingTableRegistry.ORDER_KEY)
						.fireDataChanged();
			}
			String lines = "";
			if (is_compressed) {
				// Both branches build the text with the platform default charset.
				lines = new String(TradeUtils.inflate(zipdata));
			} else {
				lines = new String(zipdata);
			}
			// Any payload whose text contains "error" anywhere is dropped whole, with no rows
			// parsed.
			if (lines != null && !lines.contains("error")) {
				// A root that is not a JSON array fails here, outside the per-row catch, so the
				// exception leaves handle.
				JSONArray arr = (JSONArray) JSONValue.parse(lines);
				int countlines = arr.size();
				dispatcher.log.info("data order:" + countlines);
				Vector ords = new Vector();
				for (int i = 0; i < countlines; i++) {
					// Each row has its own catch: a row that throws is printed and logged, then
					// skipped, and the loop goes on with the next.
					try {
						JSONObject jb = (JSONObject) arr.get(i);
						Order ord = new Order();
						// Keys read with toString directly, such as orderid, buyorsell, secid,
						// statusid, isfloor, myacc and accid, are required: a missing one throws
						// and drops the row.
						ord.setId(jb.get("orderid").toString());
						ord.setOrderDate(dispatcher.parseDateTime(jb
								.get("orderdate")));

						ord.setExchange(dispatcher.toStringOrEmpty(jb
								.get("xchid")));
						ord.setBoard(dispatcher.toStringOrEmpty(jb.get("brdid")));
						ord.setBroker(dispatcher.toStringOrEmpty(jb
								.get("brokerid")));
						ord.setBOS(jb.get("buyorsell").toString());
						ord.setOrdType(dispatcher.toStringOrEmpty(jb
								.get("ordtype")));
						ord.setOrderType(dispatcher.toStringOrEmpty(jb
								.get("ordertype")));
						ord.setStock(jb.get("secid").toString());
						ord.setIsAdvertising(jb.get("isadvertising").toString());
						ord.setTradingId(dispatcher.toStringOrEmpty(jb
								.get("tradingid")));
						ord.setInvType(jb.get("invtype").toString());
						ord.setCurrency(dispatcher.toStringOrEmpty(jb
								.get("curid")));
						ord.setContraBroker(dispatcher.toStringOrEmpty(jb
								.get("contrabrokerid")));
						ord.setContraUser(dispatcher.toStringOrEmpty(jb
								.get("contrauserid")));
						ord.setPrice(dispatcher.toDouble(jb.get("price")));
						ord.setLot(dispatcher.toDouble(jb.get("lot")));
						ord.setVolume(dispatcher.toDouble(jb.get("volume")));
						if (jb.get("isbasketorder") != null) {
							ord.setIsBasketOrder(jb.get("isbasketorder").toString());
						}
						ord.setBasketTime(dispatcher.parseDateTime(jb.get("basketsendtime")));
						ord.setStatus(jb.get("statusid").toString());
						ord.setTLBefore(dispatcher
								.toDouble(jb.get("tlbefore")));
						ord.setPortBefore(dispatcher.toDouble(jb
								.get("avportbefore")));
						ord.setRatioBefore(dispatcher.toDouble(jb
								.get("ratiobefore")));
						ord.setIsOverLimit(dispatcher.toStringOrEmpty(jb
								.get("isoverlimit")));
						ord.setIsShortSell(dispatcher.toStringOrEmpty(jb
								.get("isshortsell")));
						ord.setMarketOrderId(dispatcher.toStringOrEmpty(jb
								.get("marketorderid")));
						ord.setDoneVol(dispatcher.toDouble(jb
								.get("donevolume")));
						ord.setPrevDoneVolume(dispatcher.toDouble(jb
								.get("prevdonevolume")));
						ord.setPrevOrderId(dispatcher.toStringOrEmpty(jb
								.get("prevorderid")));
						ord.setNextOrderId(dispatcher.toStringOrEmpty(jb
								.get("nextoderid")));
						ord.setPrevMarketOrderId(dispatcher
								.toStringOrEmpty(jb.get("prevmarketorderid")));
						ord.setNextMarketOrderId(dispatcher
								.toStringOrEmpty(jb.get("nextmarketorderid")));
						ord.setEntryTime(dispatcher.parseDateTime(jb
								.get("entryrttime")));
						ord.setEntryBy(dispatcher.toStringOrEmpty(jb
								.get("entryrtby")));
						ord.setEntryTerminal(dispatcher.toStringOrEmpty(jb
								.get("entryrtterminal")));
						ord.setRejectTime(dispatcher.parseDateTime(jb
								.get("rejecttime")));
						ord.setOpenTime(dispatcher.parseDateTime(jb
								.get("opentime")));
						ord.setOpenSendTime(dispatcher.parseDateTime(jb
								.get("opensendtime")));
						ord.setAmendTime(dispatcher.parseDateTime(jb
								.get("amendtime")));
						ord.setAmendBy(dispatcher.toStringOrEmpty(jb
								.get("amendby")));
						ord.setAmendTerminal(dispatcher.toStringOrEmpty(jb
								.get("amendterminal")));
						ord.setAmendSendTime(dispatcher.parseDateTime(jb
								.get("amendsendtime")));
						ord.setWithdrawTime(dispatcher.parseDateTime(jb
								.get("withdrawtime")));
						ord.setWithdrawBy(dispatcher.toStringOrEmpty(jb
								.get("withdrawby")));
						ord.setWithdrawTerminal(dispatcher
								.toStringOrEmpty(jb.get("withdrawterminal")));
						ord.setWithdrawSendTime(dispatcher
								.parseDateTime(jb.get("withdrawsendtime")));
						ord.setSplitTo(dispatcher.toDouble(jb.get("splitto")));
						ord.setSplitBy(dispatcher.toStringOrEmpty(jb
								.get("splitby")));
						ord.setSplitTerminal(dispatcher.toStringOrEmpty(jb
								.get("splitterminal")));
						ord.setMatchCounter(dispatcher.toDouble(jb
								.get("matchcounter")));
						ord.setMatchTime(dispatcher.parseDateTime(jb
								.get("matchtime")));
						ord.setLQValueBefore(dispatcher
								.toDouble(jb.get("lqvaluebefore")));
						ord.setCounter(dispatcher.toDouble(jb.get("counter")));
						ord.setTotalcounterSplit(dispatcher.toDouble(jb
								.get("totalcountersplit")));
						ord.setNote(dispatcher
								.toStringOrEmpty(jb.get("note")));
						ord.setComplianceId(dispatcher.toStringOrEmpty(jb
								.get("complianceid")));
						ord.setUpdateDate(dispatcher.parseDateTime(jb
								.get("updatedate")));
						ord.setUpdateBy(dispatcher.toStringOrEmpty(jb
								.get("updateby")));
						ord.setTerminalId(dispatcher.toStringOrEmpty(jb
								.get("terminalid")));
						ord.setIsFloor(jb.get("isfloor").toString());
						// myacc must be exactly "1" for the row to count as the user's own
						// account; any other value gives false.
						ord.setMyAccount(jb.get("myacc").toString().equals("1")?true:false);
						ord.setAccId(jb.get("accid").toString());
						// Orders from this feed always carry trade number "0".
						ord.setTradeNo("0");
						ord.setNegDealRef(dispatcher
								.toStringOrEmpty(jb.get("marketordidnegdealconfirm")));
						ord.setOrderIDContra(dispatcher
								.toStringOrEmpty(jb.get("orderidcontra")));
						ord.setAccIDContra(dispatcher.toStringOrEmpty(jb
								.get("accidcontra")));
						ord.setTradingIDContra(dispatcher
								.toStringOrEmpty(jb.get("tradingidcontra")));
						ord.setAVGPrice(dispatcher.toDouble(jb
								.get("avgprice")));
						if (!is_clear) {
							dispatcher.log.info("refresh order single "
									+ jb.toString());
						}
						ord.setInvTypeContra(dispatcher.toStringOrEmpty(jb
								.get("invtypecontra")));
						// Without needapproved every approval field is reset: both flags 0,
						// approver and status empty, time null.
						if(jb.get("needapproved")==null){
							ord.setNeedApproved(0);
							ord.setIsApproved(0);
							ord.setApprovedBy("");
							ord.setApprovedTime(null);
							ord.setApprovedStatusy("");
						}else{
							// needapproved, and isapproved when read, must parse as integers or
							// the row is dropped. isapproved is read only when needapproved is 1;
							// e.g. needapproved "1" with isapproved "0" gives NeedApproved 1 and
							// IsApproved 0, while needapproved "2" gives IsApproved 0 whatever
							// isapproved holds.
							Integer needApproved = Integer.parseInt(jb.get("needapproved").toString());
							ord.setNeedApproved(needApproved);
							if(needApproved==1){
								dispatcher.log.info("s1 "+jb.toString());
								ord.setIsApproved(Integer.parseInt(jb.get("isapproved").toString()));
							}else{
								ord.setIsApproved(0);
							}
							
							if(jb.get("approvedby")!=null){
								ord.setApprovedBy(jb.get("approvedby").toString());
							}else{
								ord.setApprovedBy("");
							}
							if(jb.get("approvedtime")==null){
								ord.setApprovedTime(null);
							}else{
								ord.setApprovedTime(dispatcher
										.parseDateTime(jb.get("approvedtime")));
							}
							if(jb.get("approvedstatus")!=null){
								ord.setApprovedStatusy(jb.get("approvedstatus").toString());
							}else{
								ord.setApprovedStatusy("");
							}
						}
						
						
						
						// The account is looked up by trading id, matched against column 0 of the
						// account table.
						Account acc = (Account) (dispatcher.tradingContext
								.getTables()
								.getRowTable(TradingTableRegistry.ACCOUNT_KEY)
								.findRow(new Object[] { ord.getTradingId() },
										new int[] { 0 }));

						// With no matching account, the client name, account type and branch stay
						// unset.
						if (acc != null) {
							ord.setClientIDName(acc.getName());
							ord.setAccType(acc.getAccType());
							ord.setBranchId(acc.getBranchId());
						}

						// calculate runs only after every field, account data included, has been
						// set.
						ord.calculate();
						// A single update applies the order at once when the manager holds no
						// order with that id.
						if (!is_clear) {
							Order ord1 = dispatcher.tradingContext.getConnection()
									.getOrderManager().getOrderById(ord.getId());
							dispatcher.log.info("check order before "+ord1);
							if (ord1 == null) {
								dispatcher.tradingContext.getConnection().getOrderManager().updateOrder(ord);
							}else 
							if (ord.getStatus().equals("o")
									|| ord.getStatus().equals("a")
									|| ord.getStatus().equals("w")){
								
								// An incoming lowercase o, a or w is refused while the stored
								// order holds O, W, A, P, M or R; e.g. incoming "a" over a stored
								// "M" is only logged, while a stored status outside that list is
								// overwritten.
								if (ord1.getStatus().equals("O")
									|| ord1.getStatus().equals("W")
									|| ord1.getStatus().equals("A")
									|| ord1.getStatus().equals("P")
									|| ord1.getStatus().equals("M")
									|| ord1.getStatus().equals("R")){
									dispatcher.log.info("cannot update because order on table is "+ord1);
								}else{
									dispatcher.tradingContext.getConnection()
									.getOrderManager().updateOrder(ord);	
									
								}
								
								
							}else {
								// Any other incoming status replaces the stored order without
								// checking the stored status.
								dispatcher.tradingContext.getConnection()
										.getOrderManager().updateOrder(ord);
							}
						} else {
							// On a clear, rows are only collected here; nothing reaches the
							// manager until the loop ends.
							ords.addElement(ord);
						}

					} catch (Exception ex2) {
						ex2.printStackTrace();
						dispatcher.log.error(TradeUtils
								.stackTraceToString(ex2));
					}
				}
				// The bulk refresh runs once, only when at least one row parsed; a failure is
				// logged and the rows are not retried.
				if (is_clear && ords.size() > 0) {
					try {
						dispatcher.log.info("add  order all data");
						dispatcher.tradingContext.getConnection()
								.getOrderManager().refreshOrders(ords);
						dispatcher.log.info("add  order all data done");
					} catch (Exception ex) {
						dispatcher.log.error(TradeUtils
								.stackTraceToString(ex));
					}
				}
			}
		}

	}
}
