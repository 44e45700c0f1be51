/*
 * Keeps a client-side book of orders and trades in step with messages from the trading server, and
 * mirrors the changes into the tables held by the trading context. processMessage routes each
 * message by its type field: advance-order messages, OrderLP pair messages and negotiated-deal
 * replies go to their own handlers, and the rest are matched against ordersById by tag 11. A reply
 * for a known order goes through processExistingOrderReply and updateOrderFromReport. An unknown
 * id goes through dispatchNewHeader. Each fill becomes a separate trade copy stored in tradesByKey
 * under "matchId_orderId". Listener notifications and listener registration are queued on one
 * single-thread executor, so they run in the order they were queued.
 */
package brarizo.trading.engine;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.FixMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingContext;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.socket.RequestKeys;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.Account;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.NegDealList;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderLP;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.NotifyingModel;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderManager {

	/**
	 * Shared by every parseDateTime call. SimpleDateFormat keeps parse state inside the instance,
	 * so parseDateTime locks on this object before using it.
	 */
	private static SimpleDateFormat objectDateTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
	/**
	 * Date-only pattern used by parseDateCompact, which locks on this instance for the same
	 * reason.
	 */
	private static java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
			"yyyyMMdd");
	/**
	 * Message-type values compared with msg.getMsgType() in dispatchNewHeader and
	 * processExistingOrderReply. "D" builds a new order, "G" an amend request, "AG" a received
	 * amend, "F" a withdraw, "8" an execution report and "9" a cancel reject.
	 */
	public static final String NEW_ORDER_TYPE = "D";
	public static final String AMEND_ORDER_TYPE = "G";
	public static final String AMEND_ACK_TYPE = "AG";
	public static final String WITHDRAW_ORDER_TYPE = "F";
	public static final String REJECT_TYPE = "8";
	public static final String CANCEL_REJECT_TYPE = "9";
	public static final String RECEIVE_MATCH_TOPIC = "receive.match";
	/**
	 * Named tag numbers. updateOrderFromReport reads TAG_7000, TAG_7001 and TAG_10003 to TAG_10007
	 * through these constants; the other handlers write the same numbers as literals.
	 */
	public static final int TAG_7000 = 7000;
	public static final int TAG_7001 = 7001;
	public static final int TAG_7002 = 7002;
	public static final int TAG_7003 = 7003;
	public static final int TAG_7004 = 7004;
	public static final int TAG_7005 = 7005;
	public static final int TAG_7006 = 7006;
	public static final int TAG_7007 = 7007;
	public static final int TAG_7008 = 7008;
	public static final int TAG_7009 = 7009;
	public static final int TAG_7010 = 7010;
	public static final int TAG_7011 = 7011;
	public static final int TAG_7012 = 7012;
	public static final int TAG_7013 = 7013;
	public static final int TAG_7014 = 7014;
	public static final int TAG_7015 = 7015;
	public static final int TAG_7016 = 7016;
	public static final int TAG_7017 = 7017;
	public static final int TAG_7018 = 7018;
	public static final int TAG_7019 = 7019;
	public static final int TAG_7020 = 7020;
	public static final int TAG_7021 = 7021;

	public static final int TAG_7022 = 7022;
	public static final int TAG_7023 = 7023;
	public static final int TAG_7024 = 7024;
	public static final int TAG_7025 = 7025;
	public static final int TAG_7026 = 7026;
	public static final int TAG_7027 = 7027;
	public static final int TAG_7028 = 7028;
	public static final int TAG_7029 = 7029;
	public static final int TAG_7030 = 7030;
	public static final int TAG_7031 = 7031;
	public static final int TAG_7032 = 7032;
	public static final int TAG_7033 = 7033;
	public static final int TAG_7034 = 7034;
	public static final int TAG_7035 = 7035;

	public static final int TAG_7036 = 7036;
	public static final int TAG_7037 = 7037;
	public static final int TAG_7038 = 7038;
	public static final int TAG_7039 = 7039;
	public static final int TAG_7040 = 7040;
	public static final int TAG_7041 = 7041;
	public static final int TAG_7042 = 7042;
	public static final int TAG_7053 = 7053;
	public static final int TAG_7054 = 7054;
	public static final int TAG_7055 = 7055;
	public static final int TAG_7056 = 7056;
	public static final int TAG_7057 = 7057;
	public static final int TAG_7058 = 7058;
	public static final int TAG_7059 = 7059;
	public static final int TAG_7060 = 7060;
	public static final int TAG_7061 = 7061;
	public static final int TAG_7062 = 7062;
	public static final int TAG_7063 = 7063;

	public static final int TAG_9001 = 9001;
	public static final int TAG_9002 = 9002;
	public static final int TAG_9003 = 9003;
	public static final int TAG_9004 = 9004;
	public static final int TAG_9005 = 9005;
	
	public static final int TAG_10003 = 10003;
	public static final int TAG_10004 = 10004;
	public static final int TAG_10005 = 10005;
	public static final int TAG_10006 = 10006;
	public static final int TAG_10007 = 10007;

	/**
	 * Cache of Order objects keyed by order id, which is the tag 11 value of the message that
	 * created them. processMessage, refreshOrders, getSortedOrders, registerOrderListener and the
	 * order loaders lock this table for a whole pass. Other calls rely on the per-call locking
	 * that Hashtable gives.
	 */
	Hashtable ordersById = new Hashtable();
	/**
	 * Trade copies keyed by match id + "_" + order id, so there is one entry per fill per order.
	 * applyMatchReport and processSplitMatch check this key before recording a fill, so a repeated
	 * match report is counted only once.
	 */
	Hashtable tradesByKey = new Hashtable();
	/**
	 * Parses basket, reject and amend timestamps in the same "yyyyMMdd-HH:mm:ss" form.
	 * processReceivedAmend and applyBasketApproval lock on it while parsing.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyyMMdd-HH:mm:ss");
	/**
	 * Parses the day-plus-six-digit time string that processAdvanceExecution builds from the
	 * server day and the execution time in tag 12015.
	 */
	private static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
	private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	private TradingContext tradingContext;
	Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * One thread each, so the messages on one path are handled one at a time in arrival order.
	 */
	private Executor replyExecutor;
	/**
	 * Runs only the messages whose tag 8100 is "TAKER"; they can interleave with the reply path.
	 */
	private Executor takerExecutor;
	/**
	 * Carries listener notifications and listener registrations. A listener registered through
	 * here sees only the notifications queued after its registration task.
	 */
	private Executor listenerExecutor;
	private ScheduledExecutorService scheduler;
	/**
	 * Listeners are keyed by listener.getKey(), so registering a second listener under the same
	 * key replaces the first.
	 */
	Hashtable orderListeners = new Hashtable();
	Hashtable tradeListeners = new Hashtable();
	private static NumberFormat quantityFormat = FeedSettings
			.createNumberFormat("#,##0 ");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
	/**
	 * Renders execution times of advance orders as "HH:mm:ss".
	 */
	private static SimpleDateFormat executedTimeFormat = new SimpleDateFormat(
			"HH:mm:ss");
	private Hashtable pendingReplies = new Hashtable();
	/**
	 * Execution reports of type "8" whose tag 11 order is not cached yet, keyed by that id. A
	 * later report for the same id replaces the earlier one. processNewOrderRequest and
	 * processReceivedAmend remove the entry and replay it once the order is stored.
	 */
	private Hashtable pendingExecutionReports = new Hashtable();
	/**
	 * Instance-level format read only by parseTimestamp, which locks on it.
	 */
	SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyyMMdd-HH:mm:ss");

	/**
	 * Creates the three single-thread executors. The context is kept for every table lookup and
	 * server request that follows.
	 */
	public OrderManager(TradingContext theTradingContext) {
		tradingContext = theTradingContext;
		replyExecutor = Executors.newFixedThreadPool(1);
		takerExecutor = Executors.newFixedThreadPool(1);
		listenerExecutor = Executors.newFixedThreadPool(1);
	}

	/**
	 * Entry point for incoming messages. It does no work itself: it queues the message on the
	 * taker or reply executor, so the caller never waits for table updates.
	 */
	public void dispatchMessage(FixMessage msg) {
		// The field is checked before it is read, so a message without tag 8100 goes straight to
		// the reply path.
		if (msg.hasField(8100)) {
			if (msg.getField(8100).equals("TAKER")) {
				takerExecutor.execute(new DispatchEventTask(this, msg));
				return;
			}
		}
		replyExecutor.execute(new EventRunnerTask(this, msg));
	}

	/**
	 * Order of the checks matters. Advance-order types come first, then the OrderLP types "S", "b"
	 * and "Z", then negotiated deals (tag 76 present and tag 21 not "1"). Only after these is a
	 * message treated as an ordinary order reply. A message of type "S" that also carries tag 76
	 * therefore goes to the OrderLP path.
	 */
	public void processMessage(FixMessage msg) {
		String type = msg.getField(35);
		// Message types "A8", "FDD", "ATS", "AD", "ADTSB8" and "ADTSB" belong to advance orders
		// and never reach ordersById here.
		if (type.contentEquals("A8") || type.contentEquals("FDD")
				|| type.contentEquals("ATS") || type.contentEquals("AD")
				||type.contentEquals("ADTSB8")|| type.contentEquals("ADTSB")) {
			
			processAdvanceMessage(msg);
			return;
		}
		if (type.contentEquals("S") || type.contentEquals("b") || type.contentEquals("Z")) {
			processLpMessage(msg);
			return;
		}
		if (msg.hasField(76)) {
			if (!msg.getField(21).equals("1")) {
				processNegDealReply(msg);
				return;
			}
		}

		try {
			// The lock is held for the whole reply, so getSortedOrders, refreshOrders and the
			// order loaders wait until it finishes. Java monitors are reentrant, so a parked
			// report replayed through processMessage on this same thread does not deadlock.
			synchronized (ordersById) {
				String clOrdId = msg.getField(11);
				log.info("process " + msg.toString());
				// A known id is a reply to an order already in the book. An unknown id may be a
				// new order, an amend, a parked execution report or an unsolicited order, and
				// dispatchNewHeader picks among them.
				if (ordersById.containsKey(clOrdId)) {
					Order order = (Order) ordersById.get(clOrdId);
					processExistingOrderReply(msg, order);
				} else {
					dispatchNewHeader(msg);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			log.info("error on process " + msg.toString() + ":"
					+ TradeUtils.stackTraceToString(ex));
		}

	}

	/**
	 * Builds a fresh NegDealList row from the message and upserts it into the negotiated-deal
	 * table. The row is keyed by whatever that table uses, so a reply for an existing deal
	 * replaces its row. When tag 41 names an earlier deal, that earlier row is marked "W" first.
	 */
	private void processNegDealReply(FixMessage msg) {
		NegDealList neg = new NegDealList();

		// With tags 375, 337 and 382 all present, the row records a deal with a named contra
		// broker and user (advertising "0"). Otherwise the row is an advertisement (advertising
		// "1") and takes the order type and the trade and order dates instead.
		if (msg.hasField(375) && msg.hasField(337) && msg.hasField(382)) {
			neg.setContraBrokerID(msg.getField(375));
			neg.setContraUserID(msg.getField(337));

			if (msg.hasField(376)) {
				neg.setComplianceID(msg.getField(376));
			}
			neg.setIsAdvertising("0");
		} else {
			neg.setIsAdvertising("1");
			neg.setOrdType(msg.getField(40));
			try {
				neg.setTradeDate(parseDateTime(msg.getField(75)));
			} catch (Exception ex) {
			}
			try {
				neg.setOrderDate(parseDateTime(msg.getField(60)));
			} catch (Exception ex) {
			}
		}
		log.info("procNgdeallistReply.isadvertising=" + neg.getIsAdvertising());
		try {
			// Any failure while reading tag 151 leaves the balance as the new row had it; the
			// empty catch swallows the error.
			neg.setBalance(new Double(msg.getDoubleField(151).doubleValue()));
		} catch (Exception ex) {
		}
		neg.setMarketOrderID(msg.getField(37));
		if (msg.hasField(11)) {
			neg.setMarketRef(msg.getField(11));
		}

		try {
			// The earlier row is found by its original order id, its status becomes "W", it is
			// upserted, and its table index is refreshed, all before the new row is written at the
			// end of the method.
			neg.setOriginalOrderID(toStringOrEmpty(msg.getField(41)));
			if (!neg.getOriginalOrderID().equals("")) {
				int idx = tradingContext.getTables()
						.getTable(TradingTableRegistry.NEG_DEAL_KEY)
						.findRowIndex(new String[] { neg.getOriginalOrderID() });
				if (idx > -1) {
					NegDealList old = (NegDealList) tradingContext.getTables()
							.getTable(TradingTableRegistry.NEG_DEAL_KEY)
							.findRow(new String[] { neg.getOriginalOrderID() });
					if (old != null) {
						old.setStatusID("W");
						tradingContext.getTables()
								.getTable(TradingTableRegistry.NEG_DEAL_KEY)
								.upsertRow(old, false, false);
						tradingContext.getTables()
								.getTable(TradingTableRegistry.NEG_DEAL_KEY)
								.fireRowsUpdated(idx);
					}
				}
			}
		} catch (Exception ex) {
			// On any failure in the replaced-row step, the new row's original id falls back to "".
			// A row already marked "W" keeps that mark.
			neg.setOriginalOrderID("");
		}
		neg.setUserID(msg.getField(109));
		neg.setBrokerID(msg.getField(76));
		neg.setStatusID(msg.getField(39));
		if (msg.hasField(1)) {
			neg.setInvType(msg.getField(1));
		}
		if (msg.hasField(64)) {
			// A new format per call needs no lock. A bad settle date is printed and leaves the
			// settle date unset.
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			try {
				neg.setSettleDate(f.parse(msg.getField(64)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (msg.hasField(172)) {
			neg.setSettleType(msg.getField(172));
		}
		neg.setSecID(msg.getField(55));
		neg.setBrdID(msg.getField(65));

		neg.setSecurityID(msg.getField(48));
		neg.setBuySell(msg.getField(54));
		neg.setVolume(new Double(msg.getDoubleField(38).doubleValue()));
		neg.setPrice(new Double(msg.getDoubleField(44).doubleValue()));
		// calculate() runs once volume and price are set; the note is added after it.
		neg.calculate();
		if (msg.hasField(58)) {
			neg.setNote(msg.getField(58));
		}

		tradingContext.getTables().getTable(TradingTableRegistry.NEG_DEAL_KEY)
				.upsertRow(neg, false, false);
	}

	/**
	 * "b" carries a status update, "S" creates a pair and "Z" withdraws one. processMessage sends
	 * only these three types here.
	 */
	private void processLpMessage(FixMessage msg) {
		String type = msg.getField(35);
		if(type.contentEquals("b")){
		   processLpStatusReply(msg);
		}else if (type.contentEquals("S")) {
			processLpCreate(msg);
		} else if (type.contentEquals("Z")) {
			processLpWithdraw(msg);
		}

	}

	/**
	 * Looks up the OrderLP row by tag 117 and marks it "SW". A row already at "SW" is neither
	 * changed nor upserted again, so repeated withdraw messages are harmless. An unknown id is
	 * only logged, and the linked buy and sell Orders are not touched here.
	 */
	private void processLpWithdraw(FixMessage msg) {
		String orderidlp = msg.getField(117);
		OrderLP order = (OrderLP) tradingContext.getTables()
				.getStore(TradingTableRegistry.ORDER_LP_KEY)
				.findRow(new Object[] { orderidlp });
		log.info("process.newwithdraw.lp = " + orderidlp + ":" + order);
		if (order != null) {
			if (order.getStatusid().contentEquals("SW")) {
				// ignore
			} else {
				order.setStatusid("SW");
				tradingContext.getTables()
						.getStore(TradingTableRegistry.ORDER_LP_KEY)
						.upsertRow(order, false, false);
			}
		}
	}

	/**
	 * Creates the OrderLP row in status "SE" only when tag 117 is not yet known, so a repeated
	 * create keeps the existing row. The buy leg (tag 11) and sell leg (tag 7045) are rebuilt
	 * through createOrder on every call.
	 */
	private void processLpCreate(FixMessage msg) {
		String orderidlp = msg.getField(117);
		String orderidBuy = msg.getField(11);
		String orderidSell = msg.getField(7045);

		// The bid side (tags 132 and 134) feeds the buy leg; the offer side (tags 133 and 135)
		// feeds the sell leg.
		Double bidpx = msg.getDouble(132);
		Double bidsize = msg.getDouble(134);
		Double offerPx = msg.getDouble(133);
		Double offerSize = msg.getDouble(135);
		String accid = msg.getField(666676);
		String invtype = msg.getField(1);
		String userid = msg.getField(109);
		String stockid = msg.getField(55);
		String brdid = msg.getField(65);
		String complianceid = msg.getField(376);

		String tradingid = msg.getField(666679);// <== terminal

		// parseDateTime returns null instead of throwing, so a missing or bad tag 666671 leaves
		// the entry and update times null.
		Date entrytime = parseDateTime(msg.getField(666671));

		OrderLP order = (OrderLP) tradingContext.getTables()
				.getStore(TradingTableRegistry.ORDER_LP_KEY)
				.findRow(new String[] { orderidlp });
		if (order == null) {
			order = new OrderLP();
			order.setOrderid(orderidlp);
			order.setOrderidbuy(orderidBuy);
			order.setOrderidsell(orderidSell);
			order.setAccid(accid);
			order.setBidpx(bidpx);
			order.setBidsize(bidsize);
			order.setComplianceid(complianceid);
			order.setStockid(stockid);
			order.setBrdid(brdid);
			order.setUserid(userid);
			order.setOfferpx(offerPx);
			order.setOffersize(offerSize);
			order.setInvtype(invtype);
			order.setEntryrtby(userid);
			order.setEntryrtterminal(tradingid);
			order.setEntryrttime(entrytime);
			order.setUpdateby(userid);
			order.setUpdatetime(entrytime);
			order.setStatusid("SE");
			tradingContext.getTables().getStore(TradingTableRegistry.ORDER_LP_KEY)
					.upsertRow(order, false, false);
		}

		// Buy leg: side "1", ordType "7", orderType "0", basket "0" (so the null expiry is
		// ignored), tipe "0" (not advertising), broker "DR" and typeOrder "5". The "5" is what
		// later match handling uses to find the OrderLP row again.
		Order obj = createOrder(orderidBuy, "7", "0", entrytime, "1", tradingid,
				accid, userid, stockid, brdid, bidpx, bidsize, invtype, "0",
				null, "0", complianceid, "DR", "5");
		// Sell leg: same arguments with side "2" and the offer price and size.
		Order obj2 = createOrder(orderidSell, "7", "0", entrytime, "2",
				tradingid, accid, userid, stockid, brdid, offerPx, offerSize,
				invtype, "0", null, "0", complianceid, "DR", "5");
		log.info("create.orderbuy = " + obj);
		log.info("create.ordersell = " + obj2);
	}

	/**
	 * Builds an order in status "SE" with full balance and no fills. The order date is the wall
	 * clock, while the entry and update times come from entryTime. The order is cached, upserted
	 * and announced only when its account is found on key column 19. Otherwise the returned object
	 * is stored nowhere and lacks trading id, client name and branch.
	 */
	public Order createOrder(String orderid, String type, String o,
			Date entryTime, String bos, String tradingId, String accid,
			String userid, String stockid, String boardid, Double bidprice,
			Double bidsize, String invtype, String basket, Date expired,
			String tipe, String complianceid, String broker, String ordertype) {
		Order order = new Order();
		order.setId(orderid);
		order.setOrderDate(new Date());

		order.setEntryTime(entryTime);
		order.setCounter(0.0);
		order.setSplitTo(0.0);
		order.setExchange("IDX");

		order.setAccId(accid);
		order.setEntryBy(userid);
		order.setMarketRef(orderid);
		order.setEntryTerminal(tradingId);

		order.setInvType(invtype);
		order.setStock(stockid);
		order.setBoard(boardid);
		order.setBOS(bos);

		order.setPrice(bidprice);
		order.setVolume(bidsize);
		// On board "NG" the lot equals the volume. Elsewhere it is volume divided by
		// TradeUtils.defaultSize, so 500 shares with a default size of 100 give 5.0 lots. A null
		// board id throws here.
		if (order.getBoard().equals("NG")) {
			order.setLot(new Double(order.getVolume().doubleValue()));
		} else {
			order.setLot(new Double(order.getVolume().doubleValue()
					/ TradeUtils.defaultSize.intValue()));
		}
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setDoneVol(new Double(0.0));
		order.setDoneLot(new Double(0.0));
		order.setStatus("SE");
		order.setOrdType(type);
		order.setOrderType(o);

		order.setMarketOrderId("");
		order.setIsFloor("0");
		order.setIsBasketOrder(basket);
		// Only a basket flag of "1" keeps the expiry as basket time; any other value clears it.
		if (basket.contentEquals("1")) {
			try {
				order.setBasketTime(expired);
			} catch (Exception ex) {
			}
		} else {
			order.setBasketTime(null);
		}
		// Advertising is "1" only when tipe is "2".
		order.setIsAdvertising(tipe.equals("2") ? "1" : "0");
		order.setTradeNo("0");
		order.setUpdateBy(userid);
		order.setUpdateDate(entryTime);
		order.setTerminalId(order.getEntryTerminal());
		order.setComplianceId(complianceid);
		order.setBroker(broker);
		order.setCurrency("IDR");
		order.setNeedApproved(0);
		order.setIsApproved(0);
		order.setApprovedStatusy("");
		order.setApprovedBy("");
		order.setOrderIDContra("");
		order.setTypeOrder(ordertype);

		// Account rows are matched on key column 19 here. processAmendRequest and the contra
		// lookups match on column 0 instead.
		Account acc = (Account) tradingContext.getTables()
				.getStore(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { order.getAccId() }, new int[] { 19 });

		// The lot and balance values above are already final, so calculate() sees a complete order
		// before it is cached, written to the order table and queued for listeners.
		if (acc != null) {
			order.setTradingId(acc.getTradingId());
			order.setClientIDName(acc.getName());
			order.setAccType(acc.getAccType());
			order.setBranchId(acc.getBranchId());
			order.setAccType(acc.getAccType());
			order.calculate();
			ordersById.put(order.getId(), order);
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(order, false, false);
			notifyOrderListeners(order);
			log.info("create.order = " + order.getId() + ":bos = "
					+ order.getBOS() + ":");
		} else {
			log.info("not.create.order_acc_null = " + order.getId() + ":bos = "
					+ order.getBOS() + ":");
		}
		return order;
	}

	/**
	 * Applies an OrderLP status to the pair row and to both cached legs. Both legs are re-cached,
	 * upserted and announced whatever the status, and any exception is only printed.
	 */
	private void processLpStatusReply(FixMessage msg) {
		try {

			String clOrdId = msg.getField(117);
			// Tag 117 names the pair; when it is empty, tag 11 is used instead.
			if (clOrdId.isEmpty()) {
				clOrdId = msg.getField(11);
			}
			String statusid = msg.getField(39);
			String note = msg.getField(58);
			OrderLP order = (OrderLP) tradingContext.getTables()
					.getStore(TradingTableRegistry.ORDER_LP_KEY)
					.findRow(new String[] { clOrdId });
			log.info("clordid=" + clOrdId + " is null " + order + ";statusid="
					+ statusid + ":msg = " + msg.toString());
			if (order != null) {
				order.setStatusid(statusid);
				if (note != null) {
					if (!note.isEmpty()) {
						order.setNote(note);
					}
				}
				tradingContext.getTables()
						.getStore(TradingTableRegistry.ORDER_LP_KEY)
						.upsertRow(order, false, false);

				Order obj1 = (Order) ordersById.get(order.getOrderidbuy());
				Order obj2 = (Order) ordersById.get(order.getOrderidsell());

				log.info("orderbuy.cek = " + obj1 + ":" + order.getOrderidbuy());
				log.info("ordersell.cek = " + obj2 + ":"
						+ order.getOrderidsell());

				// Fees are copied only when both tags are present, and both legs receive the same
				// buy and sell fee pair.
				if (msg.hasField(9007) && msg.hasField(9008)) {
					Double feebuy = msg.getDouble(9007);
					Double feesell = msg.getDouble(9008);
					if (obj1 != null) {
						obj1.setFeebuy(feebuy);
						obj1.setFeesell(feesell);
					}
					if (obj2 != null) {
						obj2.setFeebuy(feebuy);
						obj2.setFeesell(feesell);
					}
				}
				// Only status "R" reaches the legs: both become "R" and take a non-empty note.
				// Other statuses change only the OrderLP row.
				if (statusid.contentEquals("R")) {
					if (obj1 != null) {
						obj1.setStatus("R");
						if (note != null) {
							if (!note.isEmpty()) {
								obj1.setNote(note);
							}
						}
					}
					if (obj2 != null) {
						obj2.setStatus("R");
						if (note != null) {
							if (!note.isEmpty()) {
								obj2.setNote(note);
							}
						}
					}
				}

				// A missing leg is skipped. The other leg is still written, even when only its
				// fees changed.
				if (obj1 != null) {
					ordersById.put(obj1.getId(), obj1);
					tradingContext.getTables()
							.getTable(TradingTableRegistry.ORDER_KEY)
							.upsertRow(obj1, false, false);
					notifyOrderListeners(obj1);
				}
				if (obj2 != null) {
					ordersById.put(obj2.getId(), obj2);
					tradingContext.getTables()
							.getTable(TradingTableRegistry.ORDER_KEY)
							.upsertRow(obj2, false, false);
					notifyOrderListeners(obj2);
				}

			} else {
				log.info("order lp not found");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Dispatches advance order messages by their message type.
	 * 
	 * @param msg
	 */
	private void processAdvanceMessage(FixMessage msg) {

		String type = msg.getField(35);

		log.info("adv. " + msg.toString());

		// "A8" is a status reply, "FDD" a withdraw acknowledgement, "ATS" an execution, "AD" a new
		// advance order, "ADTSB" a trailing-stop buy order and "ADTSB8" its acknowledgement. Any
		// other type is logged above and ignored.
		if (type.equals("A8")) {
			processAdvanceReply(msg);
		} else if (type.contentEquals("FDD")) {
			processAdvanceWithdraw(msg);
		} else if (type.contentEquals("ATS")) {
			processAdvanceExecution(msg);
		} else if (type.contentEquals("AD")) {
			processAdvanceNew(msg);
		}else if(type.contentEquals("ADTSB")){
			processAdvanceTrailingBuy(msg);
			
		}else if(type.contentEquals("ADTSB8")){
			processAdvanceTrailingAck(msg);
			
		}

	}

	/**
	 * Creates the advance row when tag 11 is unknown. On both paths it then applies a non-empty
	 * note and the tag 39 status before upserting, so a repeated message only refreshes note and
	 * status.
	 */
	private void processAdvanceTrailingBuy(FixMessage msg) {
		String clordid = msg.getField(11);
		String status = msg.getField(39);

		AdvanceOrderList advance = (AdvanceOrderList) tradingContext.getTables()
				.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
				.findRow(new String[] { clordid });

		if(advance == null){
			
			String accid = msg.getField(666676);
			String userid = msg.getField(109);
			String complianceid = msg.getField(376);
			// Tag 12020 is a quantity in lots. The volume is lots times 100 here, not
			// TradeUtils.defaultSize, so 5 lots become 500.
			Double orderQty = msg.getDouble(12020);
			Double trailingstoppoint = msg.getDouble(12018);
			Double bidprice = msg.getDouble(12019);
			
			String stoppxType = msg.getField(21);
			
			String gtcFlag = msg.getField(10010);
			
			Date expireDate = null;
			// Only a GTC flag of "1" reads an expiry from tag 10011. parseDateCompact gives null
			// on bad input, and the same value becomes both the GTC date and the expired date.
			if(gtcFlag.contentEquals("1")){
				expireDate = parseDateCompact(msg.getField(10011));
			}
			
			String tradingid = msg.getField(666679);// <== terminal
			String entryBy = msg.getField(666677); // entryby
			
			String stockid = msg.getField(55);// symbol
			String brdID = msg.getField(65);
			String orderType = msg.getField(59);
			String entry = msg.getField(666671);
			
			advance = new AdvanceOrderList();
			advance.setId(clordid);
			try {
				// An unparseable entry time falls back to the server time from OrderIDGenerator
				// rather than the local clock.
				advance.setEntryDate(parseTimestamp(entry));
			} catch (ParseException e) {
				e.printStackTrace();
				advance.setEntryDate(OrderIDGenerator.getServerTime());
			}		
			advance.setExchange("IDX");
			advance.setBoard(brdID);
			advance.setBrokerId(OrderIDGenerator.getDrCode());		
			if(gtcFlag.contentEquals("1")){
				advance.setGtc(expireDate);
				advance.setExpiredDate(expireDate);
			}else {
				advance.setGtc(null);
				advance.setExpiredDate(null);
			}
			
			advance.setEntryTerminal(tradingid);
			advance.setEntryBy(entryBy);		
			advance.setTargetBuyOrSell("2");
			// The account must already be in the account store. A missing account throws at
			// getInvType below, and processMessage's catch then drops the message.
			Account dummy = (Account) tradingContext.getTables().getStore(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[]{accid});
			advance.setOrdType(OrderIDGenerator.getChannelCode());
			advance.setOrderType(orderType);
			advance.setStock(stockid);
			advance.setInvType(dummy.getInvType());
			advance.setAccId(accid);
			advance.setPrice(bidprice);
			advance.setLot(new Double(orderQty.doubleValue()));
			advance.setVolume(new Double(orderQty.doubleValue() * 100));		
			advance.setStatusId("o");
			advance.setComplianceId(complianceid);		
			// The account id is replaced by the account row's own id, which overrides the tag
			// 666676 value set just above.
			advance.setAccId(dummy.getAccId());
			advance.setTargetPrice(0.0);
			advance.setTargetCondition("");
			advance.setTargetStockSumm("");
			// CalcTrailingStopLossStep works from the fields already on the row, so begin price
			// and trailing-stop point are set before it. The row starts inactive ("0") until an
			// "ADTSB8" acknowledgement with "M" arrives.
			advance.setTargetType(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST);
			advance.setBegprice(bidprice);
			advance.setTrailingstoppoint(trailingstoppoint);
			advance.setTargetPrice(advance.CalcTrailingStopLossStep());
			advance.setIsActive("0");		
			
		}
		// An empty or missing tag 58 keeps any earlier note.
		if (msg.hasField(58)) {
			if (msg.getField(58) != null) {
				if (!msg.getField(58).isEmpty()) {
					advance.setNote(msg.getField(58));
				}
			}
		}
		
		// The tag 39 status overrides the "o" set while building, on both new and existing rows.
		advance.setStatusId(status);
		tradingContext.getTables()
		.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY).upsertRow(advance, false, false);

	}

	/**
	 * Acknowledgement for a trailing-stop buy row. An unknown id is only logged.
	 */
	private void processAdvanceTrailingAck(FixMessage msg) {
		String clordid = msg.getField(11);
		String status = msg.getField(39);

		AdvanceOrderList advance = (AdvanceOrderList) tradingContext.getTables()
				.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
				.findRow(new String[] { clordid });

		if(advance != null) {
			advance.setStatusId(status);
			// "M" activates the row and puts its status back to "o". Any other status deactivates
			// it and keeps the server status: "M" leaves "o"/"1", while "R" leaves "R"/"0".
			if(status.contentEquals("M")){
				advance.setIsActive("1");
				advance.setStatusId("o");
			}else {
				advance.setIsActive("0");
			}
			
			tradingContext.getTables()
					.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY).upsertRow(advance, false, false);
		}else {
			log.info("cannot update processAckAdvanceOrderTrailingStopWithBuyReply, not found = " +msg.toString());
		}
	}


	/**
	 * Creates the advance row only when tag 11 is unknown. A repeated "AD" for a known id changes
	 * nothing.
	 */
	private void processAdvanceNew(FixMessage msg) {
		String clordid = msg.getField(11);

		String tempID = msg.getField(666676);

		AdvanceOrderList advance = (AdvanceOrderList) tradingContext.getTables()
				.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
				.findRow(new String[] { clordid });

		// Exchange, broker, terminal and entry user come from the 666675, 7043, 666679 and 666677
		// tags. The lot is volume divided by TradeUtils.defaultSize, the same as for ordinary
		// orders.
		if (advance == null) {
			advance = new AdvanceOrderList();
			String isGTC = msg.getField(10010);
			advance.setId(clordid);
			try {
				advance.setEntryDate(parseTimestamp(msg.getField(666671)));
			} catch (ParseException e) {
				e.printStackTrace();
				advance.setEntryDate(new Date());
			}
			advance.setExchange(msg.getField(666675));
			advance.setBoard(msg.getField(65));
			advance.setBrokerId(msg.getField(7043));
			if (isGTC.equals("1")) {
				advance.setGtc(parseDateCompact(msg.getField(10011)));
			} else {
				advance.setGtc(null);
			}
			// The expired date is set only when tag 432 is present. parseDateCompact returns null
			// on bad input, so the catch here covers other failures.
			if (msg.hasField(432)) {
				try {
					advance.setExpiredDate(parseDateCompact(msg.getField(432)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			advance.setTargetBuyOrSell(msg.getField(54));
			advance.setOrdType(msg.getField(40));
			advance.setOrderType(msg.getField(59));
			advance.setStock(msg.getField(55));
			advance.setAccId(tempID);
			advance.setInvType(msg.getField(1));
			advance.setPrice(new Double(msg.getDoubleField(44).doubleValue()));
			advance.setVolume(new Double(msg.getDoubleField(38).doubleValue()));
			advance.setLot(new Double(advance.getVolume().doubleValue()
					/ TradeUtils.defaultSize.intValue()));
			advance.setEntryTerminal(msg.getField(666679));
			advance.setEntryBy(msg.getField(666677));
			advance.setStatusId("o");
			advance.setComplianceId(toStringOrEmpty(msg.getField(376)));		
			advance.setAccId(tempID);
			advance.setTargetPrice(msg.getDouble(12014).doubleValue());

			advance.setTargetCondition(msg.getField(12011));
			advance.setTargetStockSumm(msg.getField(12013));
			advance.setTargetType(msg.getField(12012));
			// With a trailing-stop point present and target type TARGET_TYPE_TRAILING_STOP, the
			// target price from tag 12014 is replaced by the computed step. Other target types
			// keep the tag value.
			if(msg.hasField(12018)){
				advance.setTrailingstoppoint(msg.getDouble(12018));

				if(advance.getTargetType().contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP)){
					advance.setTargetPrice(advance.CalcTrailingStopLossStep());
				}
			}
			
			tradingContext.getTables()
					.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
					.upsertRow(advance, false, false);
		}
	}

	/**
	 * Parses a "yyyyMMdd" string under the shared lock. Bad input prints a trace and returns null
	 * instead of throwing, so callers must accept a null date.
	 */
	public Date parseDateCompact(String dtmx) {
		Date result = null;
		synchronized (dateFormat) {
			try {
				result = dateFormat.parse(dtmx);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Handles an advance execution only for a known row with status "R" or "E"; other statuses are
	 * ignored without a log. It stamps execution time and price on the advance row, then builds a
	 * child Order from the same message under the advance id and caches it.
	 */
	private void processAdvanceExecution(FixMessage msg) {
		String notes = "";
		try {
			String clordid = msg.getField(11);
			String statusid = msg.getField(39);
			Integer execTime = msg.getIntField(12015);
			Double execPrice = msg.getDouble(12016);

			AdvanceOrderList order = (AdvanceOrderList) tradingContext
					.getTables().getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
					.findRow(new Object[] { clordid });

			log.info("");

			// An unknown advance id falls through silently apart from the empty log line above.
			if (order != null) {
				if (statusid.equals("R") || statusid.equals("E")) {
					order.setStatusId(statusid);

					// The day comes from the server time, not from the message, so the execution
					// stamp always lands on the server's current day.
					String base = dayFormat.format( OrderIDGenerator.getServerTime()) + "-";
					try {
						// times before 10:00 arrive without the leading zero
						if (execTime.intValue() >= 90000
								&& execTime.intValue() <= 95959) {
							// Execution time 93015 lies between 90000 and 95959, is padded to
							// "093015", parsed with the server day and shown as "09:30:15". A
							// value such as 143000 is used as it is.
							String gg = "0" + Integer.toString(execTime.intValue());
							String filter = base + gg;

							Date filterTime = compactDateTimeFormat.parse(filter);

							order.setExecutedTime(executedTimeFormat
									.format(filterTime));
							order.setExecutedDate(filterTime);
						} else {
							String gg = base + Integer.toString(execTime.intValue());
							Date filterTime = compactDateTimeFormat.parse(gg);
							order.setExecutedTime(executedTimeFormat
									.format(filterTime));
							order.setExecutedDate(filterTime);
						}
					} catch (Exception ex) {
						// When parsing fails, the raw number is kept as text and the server time
						// stands in for the date.
						ex.printStackTrace();
						order.setExecutedTime(Integer.toString(execTime.intValue()));
						order.setExecutedDate(OrderIDGenerator.getServerTime());
					}

					order.setExecutedPrice(execPrice);

					if(statusid.equals("R")){
						if (msg.hasField(TAG_7001)) {
							order.setNote(msg.getField(TAG_7001));
						}
					}

					tradingContext.getTables()
							.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
							.upsertRow(order, false, false);

					// Taken as a double so that the lot division below is floating point.
					double defaultSize = TradeUtils.defaultSize.intValue();
					Order childOrder = new Order();

					// The child order reuses the advance id from tag 11, so in ordersById it sits
					// under the same key as the advance row.
					childOrder.setId(msg.getField(11));
					childOrder.setOrderDate(new Date());

					// The entry time is set three times: from tag 666671, then from tag 60, then
					// from parseDateTime of tag 666671 further down. The last one wins, and it is
					// null when that tag is unparseable.
					childOrder.setEntryTime(msg.getTimestamp(666671));
					childOrder.setCounter(0.0);
					childOrder.setSplitTo(1.0);
					childOrder.setExchange(msg.getField(666675));

					childOrder.setAccId(msg.getField(666676));
					childOrder.setEntryBy(msg.getField(666677));
					childOrder.setMarketRef(msg.getField(666678));
					childOrder.setEntryTerminal(msg.getField(666679));

					childOrder.setInvType(msg.getField(1));
					childOrder.setStock(msg.getField(55));
					childOrder.setBoard(msg.getField(65));
					childOrder.setBOS(msg.getField(54));

					childOrder.setPrice(new Double(msg.getDoubleField(44)
							.doubleValue()));
					childOrder.setVolume(new Double(msg.getDoubleField(38)
							.doubleValue()));
					childOrder.setLot(new Double(childOrder.getVolume()
							.doubleValue() / defaultSize));
					childOrder.setBalVol(new Double(childOrder.getVolume()
							.doubleValue()));
					childOrder
							.setBalLot(new Double(childOrder.getLot().doubleValue()));
					childOrder.setDoneVol(new Double(0.0));
					childOrder.setDoneLot(new Double(0.0));
					childOrder.setStatus("o");

					// Exchange, account, entry user, market ref and terminal are set again below
					// through toStringOrEmpty. Those later calls win and turn a missing tag into
					// "".
					childOrder.setExchange(msg.getField(666675));
					childOrder.setOrdType(msg.getField(40));
					childOrder.setOrderType(msg.getField(59));
					childOrder.setEntryTime(msg.getTimestamp(60));
					childOrder.setMarketOrderId("");

					childOrder.setNeedApproved(0);
					childOrder.setIsApproved(0);

					childOrder.setApprovedStatusy("");
					childOrder.setApprovedBy("");

					childOrder.setIsBasketOrder("0");
					childOrder.setOrderIDContra("");

					// A missing floor or basket tag defaults to "0"; only a basket flag of "1"
					// reads the basket time from tag 8008.
					try {
						String isFloor = msg.getField(666674);
						childOrder.setIsFloor(isFloor == null ? "0" : isFloor);
					} catch (Exception ex) {
						childOrder.setIsFloor("0");
					}
					
					try {
						String isBasket = msg.getField(8007);
						childOrder.setIsBasketOrder(isBasket == null ? "0" : isBasket);
					} catch (Exception ex) {
						childOrder.setIsBasketOrder("0");
					}

					if (childOrder.getIsBasketOrder().contentEquals("1")) {
						try {
							childOrder.setBasketTime(parseTimestamp(msg.getField(8008)));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					// Advertising is "1" only when tag 21 is "2".
					childOrder.setIsAdvertising(msg.getField(21).equals("2") ? "1"
							: "0");
					childOrder.setTradeNo("0");
					childOrder.setUpdateBy(childOrder.getEntryBy());
					childOrder.setUpdateDate(childOrder.getEntryTime());
					childOrder.setTerminalId(childOrder.getEntryTerminal());
					childOrder.setComplianceId(toStringOrEmpty(msg.getField(376)));

					childOrder.setEntryTime(parseDateTime(msg.getField(666671)));

					childOrder.setCounter(toDouble(msg.getField(666672)));
					childOrder.setSplitTo(toDouble(msg.getField(666673)));
					childOrder
							.setExchange(toStringOrEmpty(msg.getField(666675)));
					childOrder
							.setAccId(toStringOrEmpty(msg.getField(666676)));
					childOrder
							.setEntryBy(toStringOrEmpty(msg.getField(666677)));
					childOrder.setMarketRef(toStringOrEmpty(msg.getField(666678)));
					childOrder.setEntryTerminal(toStringOrEmpty(msg
							.getField(666679)));
					childOrder.setBroker(toStringOrEmpty(msg.getField(7043)));
					childOrder.setCurrency(toStringOrEmpty(msg.getField(7044)));

					try {
						childOrder.setNegDealRef(toStringOrEmpty(msg
								.getField(7050)));
					} catch (Exception ex) {

					}
					try {
						childOrder.setContraBroker(toStringOrEmpty(msg
								.getField(7048)));
					} catch (Exception ex) {
					}

					try {
						childOrder.setContraUser(toStringOrEmpty(msg.getField(7049)));
					} catch (Exception ex) {

					}

					// A rejected execution marks the child "R" with its note; an "E" execution
					// leaves it at "o".
					if (statusid.equals("R")) {
						if(msg.hasField(TAG_7001)){
							childOrder.setNote(msg.getField(TAG_7001));
						}
						childOrder.setStatus(statusid);
					}
					
					// The GTC flag defaults to "0" without tag 10010. Only "1" reads a GTC date,
					// which is null on bad input.
					String isgtc = "0";
					if(msg.hasField(10010)){
						isgtc = msg.getField(10010);
					}
					
					childOrder.setIsgtc(isgtc);
					
					if(isgtc.contentEquals("1")){
						childOrder.setGtcdate(parseDateCompact(msg.getField(10011)));
					}
					

					// The child reaches the order table only when its account is found on key
					// column 19.
					Account acc = (Account) tradingContext.getTables()
							.getStore(TradingTableRegistry.ACCOUNT_KEY)
							.findRow(new String[] { childOrder.getAccId() },
									new int[] { 19 });
					
					if (acc != null) {
						childOrder.setTradingId(acc.getTradingId());
						childOrder.setClientIDName(acc.getName());
						childOrder.setAccType(acc.getAccType());
						childOrder.setAccType(acc.getAccType());
						childOrder.setBranchId(acc.getBranchId());
						childOrder.calculate();

						tradingContext.getTables()
								.getStore(TradingTableRegistry.ORDER_KEY)
								.upsertRow(childOrder, false, false);
					}

					// The update date is set after the upsert above. A bad timestamp falls back to
					// the local clock.
					try {
						childOrder.setUpdateDate(parseTimestamp(msg.getField(666671)));
					} catch (Exception ex) {
						childOrder.setUpdateDate(new Date());
					}
					
					
					// The child is cached even when no account was found, and no listener is
					// notified from this method.
					ordersById.put(childOrder.getId(), childOrder);

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			log.error(TradeUtils.stackTraceToString(ex));
		}
	}

	/**
	 * Marks a known advance row with the withdraw status and time. The withdraw-by field takes the
	 * tag 666676 value. An unknown id is only logged, and any failure is only printed.
	 */
	private void processAdvanceWithdraw(FixMessage msg) {
		try {
			String clordid = msg.getField(11);
			String status = msg.getField(39);
			int withdrawTime = msg.getIntField(999922);
			String tempID = msg.getField(666676);

			AdvanceOrderList order = (AdvanceOrderList) tradingContext
					.getTables().getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
					.findRow(new Object[] { clordid });

			// The withdraw entry time comes from tag 60 and falls back to the local clock when it
			// cannot be read.
			if (order != null) {
				try {
					order.setEntryWithdraw(msg.getTimestamp(60));
				} catch (Exception ex) {
					ex.printStackTrace();
					order.setEntryWithdraw(new Date());
				}

				log.info("execute EVENT_REQUESTWITHDRAW_ADVANCE_ACK "
						+ clordid);
				order.setStatusId(status);
				order.setWitdrawBy(tempID);
				tradingContext.getTables()
						.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
						.upsertRow(order, false, false);

			} else {
				log.info("cannot find order with " + clordid
						+ ":on.processWithdrawadvanceOrder");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Handles messages whose tag 11 is not in ordersById, routing by message type. A type "8"
	 * report for an unknown order is parked in pendingExecutionReports, and an unknown type is
	 * only logged.
	 */
	private void dispatchNewHeader(FixMessage msg) {
		String header = msg.getMsgType();
		String clordid = msg.getField(11);
		log.info("addorder " + clordid + ":header=" + header);
		// "D" builds a new order, "G" amends the order named in tag 41, and "AG" rebuilds an
		// amended order from the server's copy.
		if (header.equals(NEW_ORDER_TYPE)) {
			processNewOrderRequest(msg);
		} else if (header.equals(AMEND_ORDER_TYPE)) {
			processAmendRequest(msg);
		} else if (header.equals(AMEND_ACK_TYPE)) {
			processReceivedAmend(msg);
		}

		else if (header.equals(WITHDRAW_ORDER_TYPE)) {
			processWithdrawRequest(msg, null);
		} else if (header.equals(WITHDRAW_ORDER_TYPE)) {
			processWithdrawRequest(msg, null);
		} else if (header.equals(REJECT_TYPE)) {
			if (msg.getField(39).equals("O")) {

			}

			// kept until the order it belongs to arrives
			pendingExecutionReports.put(clordid, msg);
			log.info("execution_report_cannot_process_for_id=" + clordid
					+ ":statusid=" + msg.getField(39));
		}else if (header.equals("USOD")) {
			processUsodNew(msg);
		}else if(header.equals("USOM")) {
			processSplitMatch(msg);
		}else if(header.equals("USODU")) {
			processUsoduUpdate(msg);
		} else {
			log.info("cannot process " + msg.toString() + ":" + header);
		}
	}

	/**
	 * Overwrites a known order's volume with tag 38, its done volume with tag 14 and its status
	 * with tag 39. The done lot is tag 14 divided by the default size, so 300 matched with size
	 * 100 gives 3.0. No listener is notified here.
	 */
	private void processUsoduUpdate(FixMessage msg) {
		Order order = (Order) ordersById.get(msg.getField(11));
		if (order != null) {
			String currentStatus = msg.getField(39);
			double matchvolume = msg.getDouble(14);
			order.setVolume(msg.getDouble(38).doubleValue());
			order.setDoneVol((matchvolume));
			order.setDoneLot((matchvolume / TradeUtils.defaultSize.intValue()));
			order.setStatus(currentStatus);
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(order, false, false);

		}
	}

	/**
	 * Records one fill from a "USOM" message. The fill is skipped when tradesByKey already holds
	 * the key made of tag 198 and tag 11. Otherwise it updates the order's balance and done
	 * amounts, stores a trade copy, mirrors the fill onto a crossed contra order, and may close
	 * the linked OrderLP pair.
	 */
	private void processSplitMatch(FixMessage msg) {
		Order order = (Order) ordersById.get(msg.getField(11));
		String orderid = msg.getField(11);
		// An order not in the cache is rebuilt from tags 38, 44 and 54 for this fill only. It is
		// never put into ordersById.
		if(order == null) {
			log.info("order null for orderid = " + orderid);
			String ordidspl = msg.getField(11);
			Double price = msg.getDouble(44);
			Double splitsize = msg.getDouble(38);
			order = new Order();
			order.setId(orderid);
			order.setMarketOrderId(ordidspl);
			order.setPrice(price);
			order.setLot(splitsize/TradeUtils.defaultSize.intValue());
			order.setVolume(splitsize);
			order.setBalLot(splitsize/TradeUtils.defaultSize.intValue());
			order.setBalVol(splitsize);
			order.setDoneLot(0.0);
			order.setDoneVol(0.0);
			order.setBOS(msg.getField(54));
			
		}
		// Tag 198 identifies the fill. The key split id + "_" + order id is the same format
		// applyMatchReport and splitOff use.
		String splitId = msg.getField(198);
		String keysplit = splitId + "_" + orderid;
		Order dummy = (Order) tradesByKey.get(keysplit);
		String currentStatus = "";
		String marketid = msg.getField(37);
		if (dummy == null) {
			double matchvolume = msg.getDouble(14);
			double matchprice = msg.getDouble(44);
			String boardID = msg.getField(65);
			double volt = 0;
			// On board "NG" the fill counts one lot per share unit, so 500 gives 500 lots.
			// Elsewhere 500 with a default size of 100 gives 5 lots.
			if (boardID.contentEquals("NG")) {
				volt = matchvolume;
			}else {
				volt = matchvolume / TradeUtils.defaultSize;
			}
			double doneVolume = msg.getDouble(7023);

			log.info("orderid:" + orderid + ",matchvolume=" + matchvolume
					+ ",donevol=" + doneVolume);
			String cargoUserId = msg.getField(337);
			String cargoBrokerID = msg.getField(375);
			// Tag 168 gives the match time. Open time and open send time are set only on the first
			// fill.
			Date matchTime = parseDateTime(msg.getField(168));
			if (order.getOpenTime() == null) {
				order.setOpenTime(matchTime);
				order.setOpenSendTime(matchTime);
			}
			order.setMatchTime(matchTime);
			// With balance 1000 and 10 lots, a fill of 300 leaves a balance of 700 and 7 lots, and
			// adds 300 and 3 lots to the done amounts.
			order.setBalVol(new Double(order.getBalVol().doubleValue()
					- matchvolume));
			order.setBalLot(new Double(order.getBalLot().doubleValue() - volt));
			order.setDoneVol(new Double(order.getDoneVol().doubleValue()
					+ matchvolume));
			order.setDoneLot(new Double(order.getDoneLot().doubleValue() + volt));

			if (msg.hasField(7024)) {
				order.setAVGPrice(msg.getDouble(7024));
			}

			Double matchCounter = order.getMatchCounter();
			if (matchCounter == null) {
				matchCounter = new Double(0.0);
			}
			order.setMatchCounter(new Double(matchCounter.doubleValue() + 1.0));
			log.info("match not found " + order.getBalVol());
			// An overfill pushes the balance below zero. The order is then clamped to zero balance
			// and done equal to the full volume and lot, so a balance of 200 hit by 300 ends at 0.
			if (order.getBalVol() < 0.0D) {
				order.setBalVol(new Double(0.0D));
				order.setBalLot(new Double(0.0D));
				order.setDoneVol(new Double(order.getVolume().doubleValue()));
				order.setDoneLot(new Double(order.getLot().doubleValue()));
			}

			if (!order.getStatus().equals("W") && !order.getStatus().equals("A")) {
				String statusNote = "";
			}

			// The trade copy is sized to this fill, with status "M", trade number from tag 198,
			// market id from tag 37, and contra user and broker from tags 337 and 375. Its lot
			// always uses the default size, while its balance lot uses the board rule above.
			Order newOrder1 = new Order();
			newOrder1.fromObject(order.getData());
			newOrder1.setVolume(matchvolume);
			newOrder1
					.setLot(new Double(newOrder1.getVolume().doubleValue() / TradeUtils.defaultSize.intValue()));
			newOrder1.setPrice(matchprice);
			newOrder1.setBalVol(matchvolume);
			newOrder1.setBalLot(volt);
			newOrder1.setDoneVol(new Double(newOrder1.getVolume().doubleValue()));
			newOrder1.setDoneLot(new Double(newOrder1.getLot().doubleValue()));
			newOrder1.setStatus("M");
			newOrder1.setTradeNo(splitId);
			newOrder1.setMarketOrderId(marketid);
			newOrder1.setContraUser(cargoUserId);
			newOrder1.setContraBroker(cargoBrokerID);
			newOrder1.setStatus("M");
			newOrder1.calculate();

			// Keying the copy before the upsert makes a repeated report with the same tag 198 and
			// tag 11 a no-op. This path writes to the order table only.
			tradesByKey.put(keysplit, newOrder1);			
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(newOrder1, false, false);
			notifyTradeListeners(newOrder1);

			log.info("is contra order " + order.getOrderIDContra());
			// A crossed order names its contra in getOrderIDContra(). The contra gets the same
			// fill, and its trade copy has zero balance and done equal to this fill. A contra
			// missing from the cache is only logged.
			if (order.getOrderIDContra() != null) {

				if (!order.getOrderIDContra().equals("")) {
					String orderidcontra = order.getOrderIDContra();
					Order orderContra = (Order) ordersById.get(orderidcontra);

					if (orderContra == null) {
						log.info("orderid contra is null for orderid:"
								+ order.getOrderIDContra());
					} else {
						String matchtime2 = msg.getField(168);
						Date matchTime2 = parseDateTime(matchtime2);
						if (orderContra.getOpenTime() == null
								|| orderContra.getOpenTime().equals("")) {
							orderContra.setOpenTime(matchTime2);
						}
						orderContra.setMatchTime(matchTime2);
						Order newOrder2 = new Order();
						newOrder2.fromObject(orderContra.getData());
						log.info("update match for orderid contra = "
								+ orderContra.getId() + ":"
								+ orderContra.getAccId() + ":"
								+ orderContra.getBOS());
						newOrder2.setVolume(matchvolume);
						newOrder2
								.setLot(new Double(newOrder2.getVolume()
										.doubleValue()
										/ TradeUtils.defaultSize.intValue()));
						newOrder2.setPrice(matchprice);
						newOrder2.setBalVol(0.0);
						newOrder2.setBalLot(0.0);
						newOrder2.setDoneVol(newOrder1.getVolume());
						newOrder2.setDoneLot(newOrder1.getLot());

						newOrder2.setStatus("M");

						newOrder2.setTradeNo(splitId);
						newOrder2.setMarketOrderId(marketid);
						newOrder2.setContraUser(cargoUserId);
						newOrder2.setContraBroker(cargoBrokerID);

						// The contra's balance and done amounts follow the same arithmetic and
						// overfill clamp as the main order above.
						orderContra.setBalVol(new Double(orderContra.getBalVol()
								.doubleValue() - matchvolume));
						orderContra.setBalLot(new Double(orderContra.getBalLot()
								.doubleValue() - volt));
						orderContra.setDoneVol(new Double(orderContra
								.getDoneVol().doubleValue() + matchvolume));
						orderContra.setDoneLot(new Double(orderContra
								.getDoneLot().doubleValue() + volt));

						Double matchCounterc = orderContra.getMatchCounter();
						if (matchCounterc == null) {
							matchCounterc = new Double(0.0);
						}
						orderContra.setMatchCounter(new Double(matchCounterc
								.doubleValue() + 1.0));

						if (orderContra.getBalVol() < 0.0D) {
							orderContra.setBalVol(new Double(0.0D));
							orderContra.setBalLot(new Double(0.0D));
							orderContra.setDoneVol(new Double(orderContra
									.getVolume().doubleValue()));
							orderContra.setDoneLot(new Double(orderContra
									.getLot().doubleValue()));
						}

						// A contra in "W" or "A" keeps its status. Otherwise it becomes "P" while
						// balance remains and "M" at zero. This method sets no status on the main
						// order itself.
						if (!orderContra.getStatus().equals("W")
								&& !orderContra.getStatus().equals("A")) {
							if (orderContra.getBalVol() > 0) {
								orderContra.setStatus("P"); // partial
							} else {
								orderContra.setStatus("M"); // matched
							}
						}

						orderContra.setMarketOrderId(marketid);

						tradingContext.getTables()
								.getTable(TradingTableRegistry.ORDER_KEY)
								.upsertRow(orderContra, false, false);
                       tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
                       .upsertRow(newOrder2, false, false);
						// The contra trade is keyed under its own order id, so the same fill
						// appears once per side.
						String contraid = splitId + "_" + orderContra.getId();
						tradesByKey.put(contraid, newOrder2);
						notifyTradeListeners(newOrder2);

						log.info("insert contra order " + newOrder2.getId());

					}
				}
			}
			log.info("cek.orderlp = " + order.getId() + ":" + order.getTypeOrder() + ":" + order.getStatus());
			// Only a type "5" order already in status "M" can close its OrderLP pair.
			if (order.getTypeOrder().contentEquals("5") && order.getStatus().contentEquals("M")) {
				OrderLP lpx = findLinkedLp(order);
				if (lpx != null) {
					OrderLP oLp = lpx;
					String statusid = "";

					Order order2 = null;
					// Side "1" or "M" counts as the buy leg, so the other leg is the pair's sell
					// order, and vice versa. The pair row becomes "M" with this match time only
					// when that other leg is also "M".
					if (order.getBOS().contentEquals("1") || order.getBOS().contentEquals("M")) {
						order2 = (Order) ordersById.get(oLp.getOrderidsell());
					} else {
						order2 = (Order) ordersById.get(oLp.getOrderidbuy());
					}

					if (order2 != null) {
						if (order2.getStatus().contentEquals("M")) {
							statusid = "M";
							oLp.setStatusid(statusid);
							oLp.setUpdatetime(matchTime);
							oLp.setMatchtime(matchTime);
							tradingContext.getTables().getStore(TradingTableRegistry.ORDER_LP_KEY).upsertRow(oLp, false, false);
						}
					}
				}
			} else {
				log.info("cannot prosess prosess_newsplitorder_match:" + msg.toString());
			}

		}
	}

	/**
	 * A split the server took: the source order gives up the volume moved to other accounts, and
	 * its trades give it up oldest first (a trade left empty goes), as the server takes it. The
	 * orders made and their trades come with the server's reports.
	 */
	public void splitOff(String orderId, double moved) {
		// An order that is not cached is ignored.
		Order order = (Order) ordersById.get(orderId);
		if (order == null)
			return;
		// The order gives up the moved volume from both its done volume and its volume.
		// updateOrder then re-caches it, upserts it and queues a notification.
		order.setDoneVol(order.getDoneVol() - moved);
		order.updateVolume(order.getVolume() - moved);
		order.calculate();
		updateOrder(order);
		// Trades of this order are ordered oldest first by match time, with null match times ahead
		// of all others.
		List trades = (List) tradesByKey.values().stream().filter(t -> orderId.equals(((Order) t).getId()))
				.sorted(Comparator.comparing(t -> ((Order) t).getMatchTime(), Comparator.nullsFirst(Comparator.naturalOrder())))
				.collect(Collectors.toList());
		for (Object t : trades) {
			Order trade = (Order) t;
			// Each trade gives up at most what is still to move. Moving 700 over trades of 500 and
			// 400 empties the first and leaves 200 in the second. Once nothing is left to move,
			// later trades give up 0 and are only refreshed and announced.
			double part = Math.min(moved, trade.getVolume());
			moved -= part;
			// The done volume is set before updateVolume so that it equals the reduced volume.
			trade.setDoneVol(trade.getVolume() - part);
			trade.updateVolume(trade.getVolume() - part);
			trade.calculate();
			// the trade is one object in the order and trade tables, found there by id and trade number
			for (Integer key : new Integer[] { TradingTableRegistry.ORDER_KEY, TradingTableRegistry.TRADE_KEY }) {
				NotifyingModel table = tradingContext.getTables().getTable(key);
				// A row index below zero means the trade has no row in that table, and nothing is
				// done there.
				int row = table.findRowIndex(new Object[] { orderId, trade.getTradeNo() });
				if (row >= 0 && trade.getVolume() == 0)
					table.removeRow(row);
				else if (row >= 0)
					table.fireRowsUpdated(row);
			}
			// An emptied trade leaves tradesByKey under the key format applyMatchReport uses, so a
			// later report with that trade number would be recorded as a new fill.
			if (trade.getVolume() == 0)
				tradesByKey.remove(trade.getTradeNo() + "_" + orderId);
			// Listeners are told about every trade in the loop, including trades that were emptied
			// and removed.
			notifyTradeListeners(trade);
		}
	}

	/**
	 * Builds an order reported by the server ("USOD") with the server's status, market id and
	 * matched volume. It is cached, upserted and announced only when the account is found on key
	 * column 19. Unlike processNewOrderRequest, it does not replay a parked execution report.
	 */
	private void processUsodNew(FixMessage msg) {
		Order order = new Order();

		order.setId(msg.getField(11));
		order.setOrderDate(new Date());

		order.setEntryTime(parseDateTime(msg.getField(60)));
		// Counter and split-to are set again further down; the final values are 0.0 and 1.0.
		order.setCounter(new Double(1.0));
		order.setSplitTo(new Double(1.0));

		order.setExchange(msg.getField(666675));

		order.setAccId(msg.getField(666676));
		order.setEntryBy(msg.getField(666677));
		order.setMarketRef(msg.getField(11));
		order.setEntryTerminal(msg.getField(666679));

		order.setInvType(msg.getField(1));
		order.setStock(msg.getField(55));
		order.setBoard(msg.getField(65));
		order.setBOS(msg.getField(54));

		order.setPrice(new Double(msg.getDoubleField(44).doubleValue()));
		order.setVolume(new Double(msg.getDoubleField(38).doubleValue()));
		// The lot follows the same board rule as createOrder: one to one on "NG", volume divided
		// by the default size elsewhere.
		if (order.getBoard().equals("NG")) {
			order.setLot(new Double(order.getVolume().doubleValue()));
		} else {
			order.setLot(new Double(order.getVolume().doubleValue()
					/ TradeUtils.defaultSize.intValue()));
		}
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setDoneVol(new Double(0.0));
		order.setDoneLot(new Double(0.0));
		order.setStatus(msg.getField(39));

		order.setOrdType(msg.getField(40));

		order.setOrderType(msg.getField(59));

		// Fees are read when either tag is present, and buildAmount then works from them.
		if (msg.hasField(9007) || msg.hasField(9008)) {
			order.setFeebuy(msg.getDouble(9007));
			order.setFeesell(msg.getDouble(9008));
		}
		order.buildAmount();
		order.setMarketOrderId("");
		order.setIsFloor("0");
		order.setIsBasketOrder("0");
		order.setBasketTime(null);
		order.setIsAdvertising(msg.getField(21).equals("2") ? "1" : "0");
		order.setTradeNo("0");
		order.setUpdateBy(order.getEntryBy());
		order.setUpdateDate(parseDateTime(msg.getField(60)));
		order.setTerminalId(order.getEntryTerminal());
		order.setComplianceId(toStringOrEmpty(msg.getField(376)));
		order.setCounter(0.0);
		order.setSplitTo(1.0);
		order.setEntryTerminal(toStringOrEmpty(msg.getField(666679)));
		order.setBroker(toStringOrEmpty(msg.getField(7043)));
		// With tag 10003 the approval need comes from the server and approval starts at 0. Without
		// it, the approval fields are cleared.
		if (msg.hasField(10003)) {
			order.setNeedApproved(msg.getIntField(10003).intValue());
			order.setIsApproved(0);
		} else {
			order.setNeedApproved(0);
			order.setIsApproved(0);
			order.setApprovedStatusy("");
			order.setApprovedBy("");
		}
		
		// With tag 10010 present, the order is GTC only when the flag is "1" and tag 10011 parses.
		// Otherwise it is reset to "0" with no date. Without the tag, both fields stay as the new
		// Order had them.
		if(msg.hasField(10010)){
			String gtcFlag = msg.getField(10010);
			Date expireDate = null;
			if(gtcFlag.contentEquals("1")){
				expireDate = parseDateCompact(msg.getField(10011));  
				
			}
			
			if(expireDate != null){
				order.setIsgtc("1");
				order.setGtcdate(expireDate);
			}else {
				order.setIsgtc("0");
				order.setGtcdate(null);
			}
			
		}
		
		order.setOrderIDContra("");
		
		// Contra inventory type, broker, user, negotiated-deal ref, settle date and settle type
		// are each taken only from a non-empty tag.
		if(msg.hasField(7047)){
			if(!msg.getField(7047).equals("")){
				try {
					order.setInvTypeContra(msg.getField(7047));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		if(msg.hasField(7048)){
			if(!msg.getField(7048).equals("")){
				try {
					order.setContraBroker(msg.getField(7048));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(7049)){
			if(!msg.getField(7049).equals("")){
				try {
					order.setContraUser(msg.getField(7049));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}if(msg.hasField(7050)){
			if(!msg.getField(7050).equals("")){
				try {
					order.setNegDealRef(msg.getField(7050));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(11013)){
			if(!msg.getField(11013).equals("")){
				try {
					order.setSettleDate(new SimpleDateFormat("yyyyMMdd").parse(msg.getField(11013))); // settle date
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(11014)){
			if(!msg.getField(11014).equals("")){
				try {
					order.setSettleType(msg.getField(11014));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		
		// Tag 14 holds the matched volume so far and replaces the zero done amounts set earlier.
		double matchvolume = msg.getDouble(14);
		order.setDoneVol(matchvolume);
		order.setDoneLot(matchvolume / TradeUtils.defaultSize.intValue());

		order.setStatus(msg.getField(39));
		order.setMarketOrderId(msg.getField(37)); // marketid

		// Accounts are matched on key column 19, as in createOrder.
		Account acc = (Account) tradingContext.getTables()
				.getStore(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { order.getAccId() }, new int[] { 19 });
		if (acc != null) {
			order.setTradingId(acc.getTradingId());
			order.setClientIDName(acc.getName());
			order.setAccType(acc.getAccType());
			order.setBranchId(acc.getBranchId());
			order.calculate();

			
			ordersById.put(order.getId(), order);
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(order, false, false);
			notifyOrderListeners(order);
		}
	}

	/**
	 * Applies an "A8" status reply to a known advance row. An unknown id is only logged, and any
	 * exception is only printed.
	 */
	private void processAdvanceReply(FixMessage msg) {
		try {
			String clOrdId = msg.getField(11);
			String statusid = msg.getField(39);
			String expiry = msg.getField(432);
			AdvanceOrderList dummy = (AdvanceOrderList) tradingContext
					.getTables().getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
					.findRow(new String[] { clOrdId });
			log.info("clordid=" + clOrdId + "is null " + dummy
					+ ";statusid=" + statusid);
			if (dummy != null) {
				dummy.setStatusId(statusid);
				// Only status "o" activates the row; other statuses leave the active flag as it
				// was.
				if(statusid.contentEquals("o")){
					dummy.setIsActive("1");
				}
				// A non-empty tag 432 replaces the expired date. parseDateCompact may still turn a
				// bad value into null.
				if (expiry != null) {
					if (!expiry.isEmpty()) {
						dummy.setExpiredDate(parseDateCompact(expiry));
					}
				}

				// Unlike the trailing-stop handler, an empty tag 58 here still overwrites the
				// note.
				if(msg.hasField(58)){
					if(msg.getField(58) != null){
						dummy.setNote(msg.getField(58));
					}
				}

				tradingContext.getTables()
						.getStore(TradingTableRegistry.ADVANCE_ORDER_KEY)
						.upsertRow(dummy, false, false);

			} else {
				log.info("advance order not found");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Handles an amend request ("G") for the order named in tag 41. That order is marked "SA" with
	 * amend time, user and terminal. When its account is found on key column 0, a replacement
	 * order under tag 11 is created and linked both ways. The original is upserted and announced
	 * either way, and an unknown tag 41 does nothing.
	 */
	private void processAmendRequest(FixMessage msg) {
		String origClOrdId = msg.getField(41);
		Order order = (Order) ordersById.get(origClOrdId);
		// Called from processExistingOrderReply too. When tag 11 is already cached, the new copy
		// replaces that cache entry.
		if (order != null) {
			order.setAmendTime(parseDateTime(msg.getField(666671)));
			order.setAmendBy(msg.getField(666677));
			order.setAmendTerminal(msg.getField(666679));
			order.setStatus("SA");
			order.setUpdateBy(order.getAmendBy());
			order.setUpdateDate(order.getAmendTime());
			order.setTerminalId(order.getAmendTerminal());

			String tempID = order.getAccId();
			Account acc = (Account) tradingContext.getTables()
					.getStore(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { tempID }, new int[] { 0 });
			log.info("is acc nul " + acc);
			if (acc != null) {
				// The replacement copies all data of the original, then takes the new price from
				// tag 44 and the new volume from tag 38 through updateVolume.
				Order newOrder1 = new Order();
				newOrder1.fromObject(order.getData());
				newOrder1.setMarketRef(msg.getField(666678)); // marketref
				newOrder1.setPrice(msg.getDouble(44));
				newOrder1.setId(msg.getField(11));
				newOrder1.updateVolume(msg.getDouble(38));
				// The replacement has no market id until the server acknowledges it, so the old id
				// is not carried over.
				newOrder1.setMarketOrderId(""); // marketid is reset
				newOrder1.setStatus("SE");
				newOrder1.setEntryTime(order.getAmendTime());
				newOrder1.setEntryBy(order.getAmendBy());
				newOrder1.setEntryTerminal(order.getAmendTerminal());
				newOrder1.setUpdateBy(newOrder1.getEntryBy());
				newOrder1.setUpdateDate(order.getAmendTime());
				newOrder1.setTerminalId(newOrder1.getEntryTerminal());
				newOrder1.setBranchId(acc.getBranchId());
				// The original points forward to the replacement, and the replacement points back
				// to the original id and market id. The cancel-reject path clears these links
				// again.
				order.setNextOrderId(newOrder1.getId());
				newOrder1.setPrevOrderId(order.getId());
				newOrder1.setPrevMarketOrderId(order.getMarketOrderId());

				newOrder1.setClientIDName(acc.getName());
				newOrder1.setAccType(acc.getAccType());
				newOrder1.calculate();
				log.info("add new order " + newOrder1.getId() + ":"
						+ newOrder1.getStatus() + ":"
						+ newOrder1.getUpdateDate() + ":"
						+ newOrder1.getUpdateBy() + ":" + order.getEntryTime());
				ordersById.put(newOrder1.getId(), newOrder1);
				tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
						.upsertRow(newOrder1, false, false);
				notifyOrderListeners(newOrder1);
			}
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(order, false, false);
			notifyOrderListeners(order);
		}
	}

	/**
	 * Builds a new order ("D") in status "SE" from the message. It may also build a crossed contra
	 * order, and it replays a parked execution report once the order is stored. The order is
	 * cached, upserted and announced only when its account is found on key column 19.
	 */
	private void processNewOrderRequest(FixMessage msg) {
		String clOrdId = msg.getField(11);
		Order order = new Order();
		order.setId(clOrdId); // new ID
		order.setOrderDate(new Date());

		order.setEntryTime(parseDateTime(msg.getField(666671)));
		order.setCounter(new Double(msg.getDoubleField(666672).doubleValue()));
		order.setSplitTo(new Double(msg.getDoubleField(666673).doubleValue()));
		order.setExchange(msg.getField(666675));

		order.setAccId(msg.getField(666676));
		order.setEntryBy(msg.getField(666677));
		order.setMarketRef(msg.getField(666678));
		order.setEntryTerminal(msg.getField(666679));

		order.setInvType(msg.getField(1));
		order.setStock(msg.getField(55));
		order.setBoard(msg.getField(65));
		order.setBOS(msg.getField(54));

		order.setPrice(new Double(msg.getDoubleField(44).doubleValue()));
		order.setVolume(new Double(msg.getDoubleField(38).doubleValue()));
		if (order.getBoard().equals("NG")) {
			order.setLot(new Double(order.getVolume().doubleValue()));
		} else {
			order.setLot(new Double(order.getVolume().doubleValue()
					/ TradeUtils.defaultSize.intValue()));
		}
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setDoneVol(new Double(0.0));
		order.setDoneLot(new Double(0.0));
		order.setStatus("SE");
		order.setExchange(msg.getField(666675));
		order.setOrdType(msg.getField(40));
		order.setOrderType(msg.getField(59));
		order.setMarketOrderId("");
		
		// Missing floor or basket tags default to "0".
		try {
			String isFloor = msg.getField(666674);
			order.setIsFloor(isFloor == null ? "0" : isFloor);
		} catch (Exception ex) {
			order.setIsFloor("0");
		}
		
		try {
			String isBasket = msg.getField(8007);
			order.setIsBasketOrder(isBasket == null ? "0" : isBasket);
		} catch (Exception ex) {
			order.setIsBasketOrder("0");
		}
		
		// A missing or bad basket time is ignored and the basket time stays unset.
		try {
			order.setBasketTime(msg.getTimestamp(8008));
		} catch (Exception ex) {
		}

		order.setIsAdvertising(msg.getField(21).equals("2") ? "1" : "0");
		order.setTradeNo("0");
		order.setUpdateBy(order.getEntryBy());
		order.setUpdateDate(parseDateTime(msg.getField(666671)));
		order.setTerminalId(order.getEntryTerminal());
		order.setComplianceId(toStringOrEmpty(msg.getField(376)));

		order.setCounter(toDouble(msg.getField(666672)));
		order.setSplitTo(toDouble(msg.getField(666673)));
		order.setExchange(toStringOrEmpty(msg.getField(666675)));
		order.setAccId(toStringOrEmpty(msg.getField(666676)));
		order.setEntryBy(toStringOrEmpty(msg.getField(666677)));
		order.setMarketRef(toStringOrEmpty(msg.getField(666678)));
		order.setEntryTerminal(toStringOrEmpty(msg.getField(666679)));
		order.setBroker(toStringOrEmpty(msg.getField(7043)));
		order.setCurrency(toStringOrEmpty(msg.getField(7044)));
		try {
			order.setNegDealRef(toStringOrEmpty(msg.getField(7050)));
		} catch (Exception ex) {

		}
		try {
			order.setContraBroker(toStringOrEmpty(msg.getField(7048)));
		} catch (Exception ex) {
		}
		try {
			order.setContraUser(toStringOrEmpty(msg.getField(7049)));
		} catch (Exception ex) {

		}

		// With tag 10003 the approval need comes from the server and approval starts at 0. Without
		// it, approval status and approver are cleared too.
		if (msg.hasField(10003)) {
			order.setNeedApproved(msg.getIntField(10003).intValue());
			order.setIsApproved(0);
		} else {
			order.setNeedApproved(0);
			order.setIsApproved(0);
			order.setApprovedStatusy("");
			order.setApprovedBy("");
		}

		// With tag 10010 present, the order is GTC only when the flag is "1" and the date parses;
		// otherwise it is reset. Without the tag, both fields keep the Order defaults.
		if(msg.hasField(10010)){
			String gtcFlag = msg.getField(10010);
			Date expireDate = null;
			if(gtcFlag.contentEquals("1")){
				expireDate = parseDateCompact(msg.getField(10011));  
				
			}
			
			if(expireDate != null){
				order.setIsgtc("1");
				order.setGtcdate(expireDate);
			}else {
				order.setIsgtc("0");
				order.setGtcdate(null);
			}
			
		}

		order.setOrderIDContra("");
		try{
		// A non-empty tag 7045 makes this a crossing. The contra account from tag 7046 is looked
		// up on key column 0. If it is not found, the failure is caught below and no contra order
		// is stored, but the contra id, account and inventory type already set on this order
		// remain.
		if (msg.hasField(7045) && !msg.getField(7045).equals("")) {
			// crossing: build the contra order for the same volume
			String tempID = msg.getField(7046);

			Account acc2 = (Account) tradingContext.getTables()
					.getStore(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new Object[] { tempID }, new int[] { 0 });

			Order newOrder1 = new Order();
			// The copy is taken before the original's contra fields are filled in, so it starts
			// from the empty contra id set at the line above.
			newOrder1.fromObject(order.getData());
			order.setOrderIDContra(msg.getField(7045));
			order.setAccIDContra(msg.getField(7046));
			order.setInvTypeContra(msg.getField(7047));
			order.setComplianceIdContra(acc2.getComlianceId());

			newOrder1.setId(order.getOrderIDContra());
			newOrder1.setAccId(acc2.getAccId());
			newOrder1.setInvType(order.getInvTypeContra());
			// The contra leg is fixed to side "1" and points back to this order's id, account and
			// inventory type. Its market ref is its own id.
			newOrder1.setBOS("1");
			newOrder1.setOrderIDContra(order.getId());
			newOrder1.setAccIDContra(order.getAccId());
			newOrder1.setInvTypeContra(order.getInvType());
			newOrder1.setMarketRef(newOrder1.getId());

			newOrder1.setBranchId(acc2.getBranchId()); 
			log.info("cek orderid contra:" + msg.getField(7046) + ":" + order.getAccIDContra());

			// The contra's trading id, name and account type are copied from the column-0 account
			// row, but only when the contra account id also matches on key column 19.
			Account acc3 = (Account) tradingContext.getTables()
					.getStore(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { order.getAccIDContra() }, new int[] { 19 });

			if (acc3 != null) {
				newOrder1.setTradingId(acc2.getTradingId());
				newOrder1.setClientIDName(acc2.getName());
				newOrder1.setAccType(acc2.getAccType());

			}
			
			newOrder1.setLot(new Double( order.getVolume().doubleValue()));
			newOrder1.calculate();

			log.info("execute ordertaker rule (crossing):  order id: "
					+ order.getId() + " is acc null " + acc3
					+ " " + newOrder1.getId() + " "
					+ newOrder1.getBOS() + " "
					+ newOrder1.getLot() + " " + newOrder1.getVolume()
					+ " order " + order.getLot() + " lotsize "
					+ TradeUtils.defaultSize);
			ordersById.put(newOrder1.getId(), newOrder1);
			tradingContext.getTables()
					.getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(newOrder1, false, false);
			notifyOrderListeners(newOrder1);
		} else if(msg.hasField(7046) && !msg.getField(7046).equals("")) {
			String tempID = msg.getField(7046);
			Account acc2 = (Account) tradingContext.getTables()
					.getStore(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new Object[] { tempID }, new int[] { 0 });
			order.setAccIDContra(acc2.getAccId());
			order.setInvTypeContra(acc2.getInvType());
			order.setComplianceIdContra(acc2.getComlianceId());
		}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// Non-empty contra tags override the values derived above, so an explicit tag 7047 wins
		// over the account's inventory type.
		if(msg.hasField(7047)){
			if(!msg.getField(7047).equals("")){
				try {
					order.setInvTypeContra(msg.getField(7047));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		if(msg.hasField(7048)){
			if(!msg.getField(7048).equals("")){
				try {
					order.setContraBroker(msg.getField(7048));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(7049)){
			if(!msg.getField(7049).equals("")){
				try {
					order.setContraUser(msg.getField(7049));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}if(msg.hasField(7050)){
			if(!msg.getField(7050).equals("")){
				try {
					order.setNegDealRef(msg.getField(7050));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(11013)){
			if(!msg.getField(11013).equals("")){
				try {
					order.setSettleDate(new SimpleDateFormat("yyyyMMdd").parse(msg.getField(11013))); // settle date
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(11014)){
			if(!msg.getField(11014).equals("")){
				try {
					order.setSettleType(msg.getField(11014));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}

		// Without an account match on key column 19 the order is neither cached nor stored, and a
		// parked report for it stays parked.
		Account acc = (Account) tradingContext.getTables()
				.getStore(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { order.getAccId() }, new int[] { 19 });
		
		
		if (acc != null) {
			order.setTradingId(acc.getTradingId());
			order.setClientIDName(acc.getName());
			order.setAccType(acc.getAccType());
			order.setBranchId(acc.getBranchId());
			order.calculate();

			if (msg.getField(35).contentEquals("AG")) {
				order.setStatus(msg.getField(39));
				showOrderPopup(order, "received.amend.rejected", msg.getField(58));
			}
			// The order must be cached before the replay. Otherwise processMessage would send the
			// parked report to dispatchNewHeader and park it again.
			ordersById.put(order.getId(), order);
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(order, false, false);
			notifyOrderListeners(order);
			// The parked report is removed, then run on this same thread. Because the order is now
			// cached, it goes through processExistingOrderReply.
			if(pendingExecutionReports.containsKey(order.getId())){
				FixMessage cached = (FixMessage) pendingExecutionReports.remove(order.getId());
				if(cached != null ){
					log.debug("proce_execution_report_temp_id=" + order.getId() +":statusid=" + cached.getField(39));
					this.processMessage(cached);
				}else {
					log.debug("cannot_proce_execution_report_temp_id=" + order.getId() +":null");
				}
			}
		}
	}

	/**
	 * Rebuilds an order from the server's copy of an amend ("AG"), with the same field rules and
	 * crossing logic as processNewOrderRequest. It also reads basket time and fees, takes its
	 * final status from tag 39, and shows a popup when tag 58 carries text. It is stored and any
	 * parked report is replayed only when its account is found.
	 */
	private void processReceivedAmend(FixMessage msg) {
		log.info("process_receivedamendorder:" + msg.toString());
		String clOrdId = msg.getField(11);
		Order order = new Order();
		order.setId(clOrdId); // new ID
		order.setOrderDate(new Date());

		order.setEntryTime(parseDateTime(msg.getField(666671)));
		order.setCounter(new Double(msg.getDoubleField(666672).doubleValue()));
		order.setSplitTo(new Double(msg.getDoubleField(666673).doubleValue()));
		order.setExchange(msg.getField(666675));

		order.setAccId(msg.getField(666676));
		order.setEntryBy(msg.getField(666677));
		order.setMarketRef(msg.getField(666678));
		order.setEntryTerminal(msg.getField(666679));

		order.setInvType(msg.getField(1));
		order.setStock(msg.getField(55));
		order.setBoard(msg.getField(65));
		order.setBOS(msg.getField(54));

		order.setPrice(new Double(msg.getDoubleField(44).doubleValue()));
		order.setVolume(new Double(msg.getDoubleField(38).doubleValue()));
		if (order.getBoard().equals("NG")) {
			order.setLot(new Double(order.getVolume().doubleValue()));
		} else {
			order.setLot(new Double(order.getVolume().doubleValue()
					/ TradeUtils.defaultSize.intValue()));
		}
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setDoneVol(new Double(0.0));
		order.setDoneLot(new Double(0.0));
		order.setStatus("SE");

		order.setExchange(msg.getField(666675));
		order.setOrdType(msg.getField(40));
		order.setOrderType(msg.getField(59));
		order.setMarketOrderId("");
		
		try {
			String isFloor = msg.getField(666674);
			order.setIsFloor(isFloor == null ? "0" : isFloor);
		} catch (Exception ex) {
			order.setIsFloor("0");
		}
		
		try {
			String isBasket = msg.getField(8007);
			order.setIsBasketOrder(isBasket == null ? "0" : isBasket);
		} catch (Exception ex) {
			order.setIsBasketOrder("0");
		}
		
		// Basket time is read only when the flag is "1" and tag 8008 is present, and it is parsed
		// under the dateTimeFormat lock.
		if(!order.getIsBasketOrder().isEmpty())
		 {
		
			if(order.getIsBasketOrder().equals("1") && msg.hasField(8008))
		{
			synchronized (dateTimeFormat) {
				try {
					order.setBasketTime(dateTimeFormat.parse(msg.getField(8008)));
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
			}
		  }
		 }
		order.setIsAdvertising(msg.getField(21).equals("2") ? "1" : "0");
		order.setTradeNo("0");
		order.setUpdateBy(order.getEntryBy());
		order.setUpdateDate(parseDateTime(msg.getField(666671)));
		order.setTerminalId(order.getEntryTerminal());
		order.setComplianceId(toStringOrEmpty(msg.getField(376)));

		order.setCounter(toDouble(msg.getField(666672)));
		order.setSplitTo(toDouble(msg.getField(666673)));
		order.setExchange(toStringOrEmpty(msg.getField(666675)));
		order.setAccId(toStringOrEmpty(msg.getField(666676)));
		order.setEntryBy(toStringOrEmpty(msg.getField(666677)));
		order.setMarketRef(toStringOrEmpty(msg.getField(666678)));
		order.setEntryTerminal(toStringOrEmpty(msg.getField(666679)));
		order.setBroker(toStringOrEmpty(msg.getField(7043)));
		order.setCurrency(toStringOrEmpty(msg.getField(7044)));
		try {
			order.setNegDealRef(toStringOrEmpty(msg.getField(7050)));
		} catch (Exception ex) {

		}
		try {
			order.setContraBroker(toStringOrEmpty(msg.getField(7048)));
		} catch (Exception ex) {
		}

		try {
			order.setContraUser(toStringOrEmpty(msg.getField(7049)));
		} catch (Exception ex) {

		}

		if (msg.hasField(10003)) {
			order.setNeedApproved(msg.getIntField(10003).intValue());
			order.setIsApproved(0);
		} else {
			order.setNeedApproved(0);
			order.setIsApproved(0);
			order.setApprovedStatusy("");
			order.setApprovedBy("");
		}

		if(msg.hasField(10010)){
			String gtcFlag = msg.getField(10010);
			Date expireDate = null;
			if(gtcFlag.contentEquals("1")){
				expireDate = parseDateCompact(msg.getField(10011));  
				
			}
			
			if(expireDate != null){
				order.setIsgtc("1");
				order.setGtcdate(expireDate);
			}else {
				order.setIsgtc("0");
				order.setGtcdate(null);
			}
			
		}

		order.setOrderIDContra("");
		try{
		if (msg.hasField(7045) && !msg.getField(7045).equals("")) {
			// crossing: build the contra order for the same volume
			String tempID = msg.getField(7046);

			Account acc2 = (Account) tradingContext.getTables()
					.getStore(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new Object[] { tempID }, new int[] { 0 });

			Order newOrder1 = new Order();
			newOrder1.fromObject(order.getData());
			order.setOrderIDContra(msg.getField(7045));
			order.setAccIDContra(msg.getField(7046));
			order.setInvTypeContra(msg.getField(7047));
			order.setComplianceIdContra(acc2.getComlianceId());

			newOrder1.setId(order.getOrderIDContra());
			newOrder1.setAccId(acc2.getAccId());
			newOrder1.setInvType(order.getInvTypeContra());
			newOrder1.setBOS("1");
			newOrder1.setOrderIDContra(order.getId());
			newOrder1.setAccIDContra(order.getAccId());
			newOrder1.setInvTypeContra(order.getInvType());
			newOrder1.setMarketRef(newOrder1.getId());

			newOrder1.setBranchId(acc2.getBranchId());
			log.info("cek orderid contra:" + msg.getField(7046) + ":" + order.getAccIDContra());

			Account acc3 = (Account) tradingContext.getTables()
					.getStore(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new String[] { order.getAccIDContra() }, new int[] { 19 });

			if (acc3 != null) {
				newOrder1.setTradingId(acc2.getTradingId());
				newOrder1.setClientIDName(acc2.getName());
				newOrder1.setAccType(acc2.getAccType());

			}
			
			newOrder1.setLot(new Double( order.getVolume().doubleValue()));
			newOrder1.calculate();

			log.info("execute ordertaker rule (crossing):  order id: "
					+ order.getId() + " is acc null " + acc3
					+ " " + newOrder1.getId() + " "
					+ newOrder1.getBOS() + " "
					+ newOrder1.getLot() + " " + newOrder1.getVolume()
					+ " order " + order.getLot() + " lotsize "
					+ TradeUtils.defaultSize);
			ordersById.put(newOrder1.getId(), newOrder1);
			tradingContext.getTables()
					.getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(newOrder1, false, false);
			notifyOrderListeners(newOrder1);
		} else if(msg.hasField(7046) && !msg.getField(7046).equals("")) {
			String tempID = msg.getField(7046);
			Account acc2 = (Account) tradingContext.getTables()
					.getStore(TradingTableRegistry.ACCOUNT_KEY)
					.findRow(new Object[] { tempID }, new int[] { 0 });
			order.setAccIDContra(acc2.getAccId());
			order.setInvTypeContra(acc2.getInvType());
			order.setComplianceIdContra(acc2.getComlianceId());
		}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		
		if(msg.hasField(7047)){
			if(!msg.getField(7047).equals("")){
				try {
					order.setInvTypeContra(msg.getField(7047));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		if(msg.hasField(7048)){
			if(!msg.getField(7048).equals("")){
				try {
					order.setContraBroker(msg.getField(7048));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(7049)){
			if(!msg.getField(7049).equals("")){
				try {
					order.setContraUser(msg.getField(7049));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}if(msg.hasField(7050)){
			if(!msg.getField(7050).equals("")){
				try {
					order.setNegDealRef(msg.getField(7050));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(11013)){
			if(!msg.getField(11013).equals("")){
				try {
					order.setSettleDate(new SimpleDateFormat("yyyyMMdd").parse(msg.getField(11013))); // settle date
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		if(msg.hasField(11014)){
			if(!msg.getField(11014).equals("")){
				try {
					order.setSettleType(msg.getField(11014));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		// buildAmount runs only when at least one fee tag arrived, and before calculate() below.
		if (msg.hasField(9007) || msg.hasField(9008)) {
			order.setFeebuy(msg.getDouble(9007));
			order.setFeesell(msg.getDouble(9008));
			order.buildAmount();
		}

		Account acc = (Account) tradingContext.getTables()
				.getStore(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { order.getAccId() }, new int[] { 19 });
		
		if (acc != null) {
			order.setTradingId(acc.getTradingId());
			order.setClientIDName(acc.getName());
			order.setAccType(acc.getAccType());
			order.setBranchId(acc.getBranchId());
			order.calculate();
			// The server status replaces "SE" only after calculate() has run.
			order.setStatus(msg.getField(39));
			String note = msg.getField(58);
			if(note != null){
				if(!note.isEmpty()){
					showOrderPopup(order, "received.amend.rejected", note);
				}
			}
            log.info("replaceOrder " + order.toString() +":text=" + note);
            
			ordersById.put(order.getId(), order);
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(order, false, false);
			notifyOrderListeners(order);
			

			// Same replay rule as in processNewOrderRequest: the parked report is handled once the
			// order is cached.
			if(pendingExecutionReports.containsKey(order.getId())){
				FixMessage cached = (FixMessage) pendingExecutionReports.remove(order.getId());
				if(cached != null ){
					this.processMessage(cached);
				}
			}
			
		}
	}

	/**
	 * Routes a message for an order that is already cached. Amends, withdraws, cancel rejects,
	 * "USOM" and "USODU" return true once handled. Any other type is treated as an execution
	 * report, and the result of updateOrderFromReport is returned.
	 */
	private boolean processExistingOrderReply(FixMessage msg, Order order) {
		String header = msg.getMsgType();
		if (header.equals(AMEND_ORDER_TYPE)) {
			processAmendRequest(msg);
			return true;
		}
		if (header.equals(AMEND_ACK_TYPE)) {
			processReceivedAmend(msg);
			return true;
		}

		else if (header.equals(WITHDRAW_ORDER_TYPE)) {
			processWithdrawRequest(msg, order);
			return true;
		}

		else if (header.equals(CANCEL_REJECT_TYPE)) {
			// A cancel reject either answers a withdraw or an amend, and the two are told apart by
			// tag 41.
			String currentStatus = msg.getField(39);
			// Tag 11 equal to tag 41, or an empty tag 41, means a withdraw was rejected. Any other
			// tag 41 names the order an amend tried to replace.
			if (msg.getField(11).equals(msg.getField(41))
					|| msg.getField(41).equals("")) {// withdraw rejected
				if (order.getStatus().equals("8")
						|| order.getStatus().equals("R")
						|| order.getStatus().equals("RD")) {
					log.info("ignored because order has beed rejected");
					return true;
				}
				// An order already "8", "R" or "RD" ignores the reject. Otherwise a reject status
				// other than "8" restores the order to that status, clears the withdraw fields and
				// shows a popup.
				if (!currentStatus.equals("8")) {
					order.setStatus(currentStatus);
					order.setWithdrawTime(null);
					order.setWithdrawBy("");
					order.setWithdrawTerminal("");
					String note = msg.getField(7001);

					if (note != null) {
						if (!note.isEmpty()) {
							order.setNote(note);
						}
					}

					ordersById.put(order.getId(), order);
					tradingContext.getTables()
							.getTable(TradingTableRegistry.ORDER_KEY)
							.upsertRow(order, false, false);
					notifyOrderListeners(order);
					showOrderPopup(order, "rejected", "");
				}
				return true;
			} else {
				// Rejected amend: the replacement order becomes "R" and loses its links back to
				// the original.
				order.setStatus("R");
				order.setPrevMarketOrderId("");
				order.setPrevOrderId("");
				if (msg.hasField(58)) {
					order.setNote(msg.getField(58));
				}
				// Tag 7001 is read after tag 58, so when both are present the note ends up as tag
				// 7001.
				if (msg.hasField(7001)) {
					order.setNote(msg.getField(7001));
				}
				ordersById.put(order.getId(), order);
				tradingContext.getTables()
						.getTable(TradingTableRegistry.ORDER_KEY)
						.upsertRow(order, false, false);
				notifyOrderListeners(order);

				// The original order from tag 41 goes back to the reject's status with its amend
				// fields and forward links cleared, unless that status is "8".
				Order o = (Order) ordersById.get(msg.getField(41));
				if (o != null) {
					if (!currentStatus.equals("8")) {
						o.setStatus(currentStatus);
						o.setAmendBy("");
						o.setAmendTerminal("");
						o.setAmendTime(null);
						o.setNextMarketOrderId("");
						o.setNextOrderId("");
						ordersById.put(o.getId(), o);
						tradingContext.getTables()
								.getTable(TradingTableRegistry.ORDER_KEY)
								.upsertRow(o, false, false);
						notifyOrderListeners(o);

					}
				}

				log.info("amend rejected :" + order.getId() + ":"
						+ order.getNote());
				showOrderPopup(order, "rejected", "");
			}

			return true;

		} else if (msg.getMsgType().contentEquals("USOM")) {

			dispatchNewHeader(msg);
			return true;
		}else if (msg.getMsgType().equals("USODU")) {
			processUsoduUpdate(msg);
			return true;
		}
		

		else {
			// Any other type is an execution report. updateOrderFromReport decides whether the
			// status applies, and an empty status never replaces the current one.
			String currentStatus = msg.getField(39);
			String clOrdId = msg.getField(11);
			boolean isUpdated = updateOrderFromReport(msg, order);
			log.info("isupdated orderid=" + order.getId() + " " + isUpdated 
					+ " current_statusid:" + currentStatus + ":");
			// The order is re-cached under tag 11, which is the key it was found by.
			if (isUpdated) {
				if (!currentStatus.isEmpty()) {
					order.setStatus(currentStatus);
					ordersById.put(clOrdId, order);
					tradingContext.getTables()
							.getTable(TradingTableRegistry.ORDER_KEY)
							.upsertRow(order, false, false);
					notifyOrderListeners(order);
				}
			}

			if (order != null) {
				// For a type "5" leg the OrderLP row is found by side. When both legs are done
				// ("W" or "M"), the pair becomes "M" if both are "M" and "W" otherwise, so a
				// matched buy with a withdrawn sell gives "W".
				if (order.getTypeOrder().contentEquals("5")) {
					OrderLP oLp = null;
					String orderid = order.getId();
					if (order.getBOS().contentEquals("1") || order.getBOS().contentEquals("M")) { 
						oLp = (OrderLP) tradingContext.getTables()
								.getStore(TradingTableRegistry.ORDER_LP_KEY)
								.findRow(new Object[] { orderid },
										new int[] { OrderLP.C_ORDERIDBUY });
					} else {
						oLp = (OrderLP) tradingContext.getTables()
								.getStore(TradingTableRegistry.ORDER_LP_KEY)
								.findRow(new Object[] { orderid },
										new int[] { OrderLP.C_ORDERIDSELL });
					}

					if (oLp != null) {
						Order buyOrder = (Order) ordersById.get(oLp.getOrderidbuy());
						Order sellOrder = (Order) ordersById.get(oLp.getOrderidsell());
						if (buyOrder != null && sellOrder != null) {
							boolean buyDone = false;
							boolean sellDone = false;
							if (buyOrder.getStatus().contentEquals("W") || buyOrder.getStatus().contentEquals("M")) {
								buyDone = true;
							}

							if (sellOrder.getStatus().contentEquals("W") || sellOrder.getStatus().contentEquals("M")) {
								sellDone = true;
							}

							if (buyDone && sellDone) {
								if (buyOrder.getStatus().contentEquals("M") && sellOrder.getStatus().contentEquals("M")) {
									oLp.setStatusid("M");
								} else {
									oLp.setStatusid("W");
								}
								oLp.setUpdatetime(order.getUpdateDate());
								tradingContext.getTables()
										.getStore(TradingTableRegistry.ORDER_LP_KEY)
										.upsertRow(oLp, false, false);
							}
							log.info("cek.found.orderlp " + oLp.getOrderid() + ":" + buyOrder.getStatus() + ":"
									+ sellOrder.getStatus());
						} else {
							log.info("not.found.orderlp " + oLp.getOrderid() + ":" + oLp.getOrderidbuy() + ":"
									+ oLp.getOrderidsell());
						}
					}
				}
			}
			return isUpdated;
		}
	}

	/**
	 * Parses "yyyyMMdd-HH:mm:ss" under this instance's lock. Unlike parseDateTime it throws
	 * ParseException, so callers pick their own fallback.
	 */
	public Date parseTimestamp(String timestamp) throws ParseException {
		Date result = null;
		synchronized (timestampFormat) {
			result = timestampFormat.parse(timestamp);
		}
		return result;
	}

	/**
	 * Applies an execution report to a cached order. It checks the report status (tag 39) against
	 * the order's current status and returns true when the caller should apply the report status.
	 * An "SE" order receiving "O" updates, while an "M" order receiving "O" returns false and
	 * stays unchanged. Some branches store the order themselves and return false so the caller
	 * leaves the status alone.
	 */
	public boolean updateOrderFromReport(FixMessage msg, Order order) {
		String currentStatus = msg.getField(39);
		String endOrderStatus = order.getStatus();
		String clOrdId = msg.getField(11);
		boolean toUpdate = false;

		// Same negotiated-deal test as in processMessage, reached here for ids that are already
		// cached.
		if (msg.hasField(76)) {
			if (!msg.getField(21).equals("1")) {
				log.info("found execution report for advertising or negdeal list");
				processNegDealReport(msg);
				return false;
			}
		}

		log.info("executionreport_order:" + clOrdId + ":currstatus:"
				+ endOrderStatus + ":status_server:" + currentStatus);

		// A new-order acknowledgement "o" applies only to an "SE" order, and applyBasketApproval
		// also carries it to a crossed contra.
		if (currentStatus.equals("o")) {

			if (endOrderStatus.equals("SE")) {
				toUpdate = true;
				applyBasketApproval(msg, order);
			}
		} else if (currentStatus.equals("O")) {

			// "O" applies from "SE", "o", "SA" or "DRR". It records the market id and open time
			// from tag 666680 and shows an accept popup.
			if (endOrderStatus.equals("SE") || endOrderStatus.equals("o")
					|| endOrderStatus.equals("SA")
					|| endOrderStatus.equals("DRR")) {
				toUpdate = true;
				showOrderPopup(applyOpenTime(order, msg), "ACCEPT", "");
			}
		} else if (currentStatus.equals("a")) {

			if (endOrderStatus.equals("SA")) {
				toUpdate = true;
				applyBasketApproval(msg, order);
			} else if (endOrderStatus.equals("SE")) {
				toUpdate = true;
				applyBasketApproval(msg, order);
			}
		} else if (currentStatus.equals("A")) {
			if (endOrderStatus.equals("SA") || endOrderStatus.equals("SE")
					|| endOrderStatus.equals("a")) {
				toUpdate = true;
				applyAmendTime(order, msg);
			}
		} else if (currentStatus.equals("w")) {
			if (endOrderStatus.equals("SW") || endOrderStatus.equals("SE")
					|| endOrderStatus.equals("o") || endOrderStatus.equals("O") || endOrderStatus.equals("P")) {
				toUpdate = true;
				applyBasketApproval(msg, order);
			}
		} else if(currentStatus.equals("DRR")){
			// Approval result. The approval fields and approved time are stored on the order, and
			// on a crossed contra when one is cached.
			int errorCode = msg.getIntField(TAG_7000).intValue();
			int isNeedApproved = msg.getIntField(TAG_10003);
			String statusApproved = msg.getField(TAG_10007);
			String approveby = msg.getField(TAG_10004);
			String approvedTime = msg.getField(TAG_10006);
			int isApproved = msg.getIntField(TAG_10005);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
		
			try {
				Date useDate = format.parse(approvedTime);
				order.setApprovedTime(useDate);
				order.setUpdateDate(useDate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}	
			
			if (msg.hasField(8007)) {
				if (msg.getField(8007).equals("1")) {
					order.setIsBasketOrder("1");
					try {
						order.setBasketTime(format.parse(msg.getField(8008)));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
						
			order.setUpdateBy(approveby);
			order.setNeedApproved(isNeedApproved);
			order.setIsApproved(isApproved);
			order.setApprovedStatusy(statusApproved);
			order.setApprovedBy(approveby);
			// Approval status "2" or "3" rejects the order as "R", and any other value reopens it
			// as "o". Only "2" copies the tag 58 note.
			order.setStatus(statusApproved.equals("2")||statusApproved.equals("3")? "R" : "o");
			if(statusApproved.equals("2")){
				order.setNote(msg.getField(58));
			}
			
			log.info("is cek crossing:" + order.getOrderIDContra() + ":");
			// The contra copy below repeats the same approval fields, time, basket data and
			// status.
			if(!order.getOrderIDContra().isEmpty()){
				Order contrax = (Order) ordersById.get(order.getOrderIDContra());
				if(contrax != null){
					if(statusApproved != null){
						
						try {
							Date useDate = format.parse(approvedTime);
							contrax.setApprovedTime(useDate);
							contrax.setUpdateDate(useDate);
						} catch (Exception ex) {
							ex.printStackTrace();
						}	
						
						if (msg.hasField(8007)) {
							if (msg.getField(8007).equals("1")) {
								contrax.setIsBasketOrder("1");
								try {
									contrax.setBasketTime(format.parse(msg.getField(8008)));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
									
						contrax.setUpdateBy(approveby);
						contrax.setNeedApproved(isNeedApproved);
						contrax.setIsApproved(isApproved);
						contrax.setApprovedStatusy(statusApproved);
						contrax.setApprovedBy(approveby);
						contrax.setStatus(statusApproved.equals("2")||statusApproved.equals("3")? "R" : "o");
						if(statusApproved.equals("2")){
							contrax.setNote(msg.getField(58));
						}
					
					}
				}else {
					log.info("orderidcontra null " + order.getOrderIDContra());
				}
			}
			
			// The order is stored and announced here. Returning false keeps the caller from
			// overwriting the status with "DRR".
			toUpdate = false;
			ordersById.put(clOrdId, order);
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(order, false, false);
			notifyOrderListeners(order);
		} else if (currentStatus.equals("W")) {
			// A withdraw confirmation ("W") follows "SW", "SE", "w", "o", "O" or "P" and records the
			// withdraw send time.
			if (endOrderStatus.equals("SW") || endOrderStatus.equals("SE")
					|| endOrderStatus.equals("w") || endOrderStatus.equals("o") || endOrderStatus.equals("O")
					|| endOrderStatus.equals("P")) {
				toUpdate = true;
				applyWithdrawTime(order, msg);
			} else if (endOrderStatus.equals("SW")
					|| endOrderStatus.equals("W")) {
				// A repeated "W" on an already withdrawn order is recorded only when it carries a
				// fill (tag 198).
				if (msg.hasField(198)) {
					log.info("getting match order current statusid is W");
					toUpdate = true;
					applyMatchReport(order, msg, currentStatus);
				}
			}
		} else if (currentStatus.equals("P") || currentStatus.equals("M")) {
			// Fills from any pending or open state are recorded by applyMatchReport, which also
			// sets "P" or "M" from the remaining balance.
			if (endOrderStatus.equals("SW") || endOrderStatus.equals("SE")
					|| endOrderStatus.equals("SA") || endOrderStatus.equals("o")
					|| endOrderStatus.equals("O") || endOrderStatus.equals("w")
					|| endOrderStatus.equals("a") || endOrderStatus.equals("W")
					|| endOrderStatus.equals("DRR")) {
				toUpdate = true;
				applyMatchReport(order, msg, currentStatus);
			} else if (endOrderStatus.equals("M") || endOrderStatus.equals("P")
					|| endOrderStatus.equals("DRR")) {
				toUpdate = true;

				Order newOrder = applyMatchReport(order, msg, currentStatus);
				// An order already "M" that receives a late "P" still records the fill but keeps
				// "M". It is stored here and returns false so the caller does not downgrade it.
				if (endOrderStatus.equals("M") && currentStatus.equals("P")) {
					log.info("order already receive match, partial come late currstatusid="
							+ endOrderStatus);
					toUpdate = false;
					newOrder.setStatus(endOrderStatus);
					ordersById.put(clOrdId, newOrder);
					tradingContext.getTables()
							.getTable(TradingTableRegistry.ORDER_KEY)
							.upsertRow(newOrder, false, false);
					notifyOrderListeners(newOrder);
				}
			}
		} else if (currentStatus.equals("8") || currentStatus.equals("R")) {
			// A reject ("8" or "R") applies only from "SW", "SA", "SE", "w", "a", "o" or "DRR"; an
			// order already open or matched keeps its state.
			if (endOrderStatus.equals("SW") || endOrderStatus.equals("SA")
					|| endOrderStatus.equals("SE") || endOrderStatus.equals("w")
					|| endOrderStatus.equals("a") || endOrderStatus.equals("o")
					|| endOrderStatus.equals("DRR")) {
				toUpdate = true;
				String endNote = "";
				if (msg.hasField(TAG_7001)) {
					endNote = msg.getField(TAG_7001);
					order.setNote(endNote);
				}

				// The reject time comes from tag 666671 and falls back to the local clock when it
				// is missing or unparseable.
				if (msg.hasField(666671)) {
					String rejectTimeX = msg.getField(666671);
					try {
						order.setRejectTime(dateTimeFormat.parse(rejectTimeX));
					} catch (Exception ex) {
						ex.printStackTrace();
						order.setRejectTime(new Date());
					}
				} else {
					order.setRejectTime(new Date());
				}
               
				
				// Non-empty text in tag 58 replaces the tag 7001 note and resets the reject time
				// to now.
				if (msg.hasField(58)) {
					endNote = msg.getField(58);
					if (!endNote.isEmpty()) {
						order.setNote(endNote);
						order.setRejectTime(new Date());
					}
				}
				String endOrderStatus00 = "R";
				
				// a crossed order is rejected together with its contra order
				log.info("cek is contraorderid exist:" + order.getOrderIDContra() + ":");
				// A crossed contra is rejected with the same note; it is re-cached and upserted
				// but not announced.
				if(!order.getOrderIDContra().isEmpty()) {
					String orderidcontra = order.getOrderIDContra();
					Order contraOrder = (Order) ordersById.get(orderidcontra);
					log.info("is ordercontra null:"+contraOrder );
					if(contraOrder != null){
						contraOrder.setNote(endNote);
						contraOrder.setRejectTime(new Date());
						contraOrder.setStatus(endOrderStatus00);
						ordersById.put(orderidcontra, contraOrder);
						tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
						.upsertRow(contraOrder, false, false);
					}
				}

				showOrderPopup(order, "Rejected", "");
			}
		}
		return toUpdate;
	}

	/**
	 * Shows an alert for an order only when TradingSetting.isValidPopupOrder accepts its account,
	 * entry user and the logged-in user. Sound and popup are separate switches. The status text
	 * picks one of three messages, compared case-insensitively. All exceptions are caught so that
	 * a popup failure never interrupts message handling.
	 */
	private void showOrderPopup(Order order, String status, String anotes) {
		try {
			String username = tradingContext.getConnection().getUserName();
			// The order is null-checked before any of its fields are read.
			if (order != null && TradingSetting.isValidPopupOrder(order.getAccId(), order.getEntryBy(), username)) {
				String indBos = order.getBOS().equals("1")
						|| order.getBOS().equals("M") ? "beli" : "jual";
				if (TradingSetting.isSoundEnabled()) {
					TradingSetting.playSoundIfEnabled();
				}
				if (TradingSetting.isPopupEnabled()) {
					try {
						if (status.toLowerCase().equals("rejected")) {
							// The x position is the screen width minus 210, so a 1920-wide screen
							// gives 1710. If the screen size cannot be read, 0 is used and the
							// result is -210.
							Dimension d = getScreenSize();
							int posx2 = new Double(d.getWidth()).intValue()
									- 210;
							AppUtils.showAlert(
									"order "
											+ order.getId()
											+ " rejected\n"
											+ (order.getNote() != null ? order
													.getNote() : ""),
									null, 10, posx2, 100);
						} else if (status.toLowerCase().equals("received.amend.rejected")) {
							Dimension d = getScreenSize();
							int posx2 = new Double(d.getWidth()).intValue()
									- 210;
							AppUtils.showAlert(
									"order "
											+ order.getId()
											+ " received amend rejected\n"
											+ (anotes != null ? anotes
													: ""),
									null, 10, posx2, 100);
						} else {
							Dimension d = getScreenSize();
							int posx2 = new Double(d.getWidth()).intValue()
									- 210;

							String keterangan = buildStatusText(order,
									status);
							AppUtils.showAlert(keterangan, null, 10, posx2,
									100);
						}
					} catch (Exception ex) {
						ex.printStackTrace();

					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same alert as showOrderPopup but only for orders entered by the logged-in user, and without
	 * the amend-rejected message.
	 */
	private void showOwnOrderPopup(Order order, String status) {
		try {
			String username = tradingContext.getConnection().getUserName();
			if (order != null && order.getEntryBy().equals(username)) {
				String indBos = order.getBOS().equals("1")
						|| order.getBOS().equals("M") ? "beli" : "jual";
				if (TradingSetting.isSoundEnabled()) {
					TradingSetting.playSoundIfEnabled();
				}
				if (TradingSetting.isPopupEnabled()) {
					try {
						if (status.toLowerCase().equals("rejected")) {
							Dimension d = getScreenSize();
							int posx2 = new Double(d.getWidth()).intValue()
									- 210;
							AppUtils.showAlert(
									"order "
											+ order.getId()
											+ " rejected\n"
											+ (order.getNote() != null ? order
													.getNote() : ""),
									null, 10, posx2, 100);
						} else {
							Dimension d = getScreenSize();
							int posx2 = new Double(d.getWidth()).intValue()
									- 210;

							String keterangan = buildStatusText(order,
									status);
							AppUtils.showAlert(keterangan, null, 10, posx2,
									100);
						}
					} catch (Exception ex) {
						ex.printStackTrace();

					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Falls back to a zero size when the toolkit cannot report one.
	 */
	public Dimension getScreenSize() {
		try {
			return Toolkit.getDefaultToolkit().getScreenSize();
		} catch (Exception ex) {
			ex.printStackTrace();
			return new Dimension(0, 0);
		}

	}

	/**
	 * Builds a multi-line alert text. Side "1" or "M" reads as BELI and anything else as SELL. A
	 * trading id of null throws at the last line, and the popup's catch absorbs it.
	 */
	public String buildStatusText(Order order, String statusText) {
		String keterangan = "";
		String tipeOrder = order.getBOS().equals("1") ? "BELI" : "SELL";
		if (order.getBOS().equals("M")) {
			tipeOrder = "BELI";
		}

		keterangan = keterangan.concat("Status  : " + statusText).concat("\n");
		keterangan = keterangan.concat("Transaksi  : " + tipeOrder).concat(
				"\n");
		keterangan = keterangan.concat("Saham  :  " + order.getStock()).concat(
				"\n");
		keterangan = keterangan.concat(
				"Price  :  " + formatQuantity(order.getPrice()).concat("\n"))
				.toString();
		// The lot shown is volume divided by the default size on every board, so 500 with size 100
		// reads as 5.
		keterangan = keterangan
				.concat(
						"Lot  :  "
								+ formatQuantity(Double.valueOf(order.getVolume().doubleValue()
										/ TradeUtils.defaultSize.intValue()))).concat("\n");

		keterangan = keterangan.concat(
				"Client  :  " + order.getTradingId().concat("\n")).toString();
		return keterangan;
	}

	private String formatQuantity(Double value) {
		return quantityFormat.format(value);

	}

	/**
	 * Same content as buildStatusText, with labels padded by spaces and tabs.
	 */
	public String buildStatusTextPadded(Order order, String statusText) {
		String keterangan = "";
		String tipeOrder = order.getBOS().equals("1") ? "BELI" : "SELL";
		if (order.getBOS().equals("M")) {
			tipeOrder = "BELI";
		}

		keterangan = keterangan.concat("Status\t       : " + statusText)
				.concat("\n");
		keterangan = keterangan.concat("Transaksi  : " + tipeOrder).concat(
				"\n");
		keterangan = keterangan.concat("Saham      :  " + order.getStock())
				.concat("\n");
		keterangan = keterangan.concat(
				"Price         :  " + formatQuantity(order.getPrice()).concat(
						"\n")).toString();
		keterangan = keterangan
				.concat(
						"Lot         \t\t\t :  "
								+ formatQuantity(Double.valueOf(order.getVolume().doubleValue()
										/ TradeUtils.defaultSize.intValue()))).concat("\n");

		keterangan = keterangan.concat(
				"Client         \t\t\t :  " + order.getTradingId().concat("\n"))
				.toString();
		return keterangan;
	}

	/**
	 * Records one fill from an execution report and returns the updated order. The market id from
	 * tag 37 is always stored. Without tag 198 there is no fill. A fill already keyed in
	 * tradesByKey is only logged.
	 */
	private Order applyMatchReport(Order order, FixMessage msg, String currentStatus) {
		String marketid = msg.getField(37);
		order.setMarketOrderId(marketid);
		// A report without a fill still changes the market id, which is why the caller stores the
		// order.
		if (!msg.hasField(198)) {
			return order;
		}

		String matchId = msg.getField(198);
		String keysplit = matchId + "_" + order.getId();
		// Tag 198 plus the order id form the duplicate check for this fill.
		Order dummy = (Order) tradesByKey.get(keysplit);

		if (dummy == null) {
			double matchvolume = msg.getDouble(14);

			double matchprice = msg.getDouble(44);
			String boardID = msg.getField(65);

			// The fill's lot is volume divided by the default size on every board here, unlike
			// processSplitMatch.
			double rlot = 0;
			if (boardID.contentEquals("NG")) {
				rlot = matchvolume / TradeUtils.defaultSize;
			} else {
				rlot = matchvolume / TradeUtils.defaultSize;
			}

			double doneVolume = msg.getDouble(7023);
			log.info("orderid:" + order.getId() + ",matchvolume=" + matchvolume
					+ ",donevol=" + doneVolume + ",feeBuy=" + order.getFeebuy()
					+ ":feeSell=" + order.getFeesell() + ":matchlot = "
					+ rlot);
			String cargoUserId = msg.getField(337);
			String cargoBrokerID = msg.getField(375);
			// The match time comes from tag 60, then tag 168, then the local clock. The open time
			// is set only when the order has none.
			Date matchTime = parseDateTime(msg.getField(60));
			log.info("cek.matchtime.orderid = " + order.getId() + ":"
					+ matchTime);
			if (matchTime == null) {
				matchTime = parseDateTime(msg.getField(168));
			}

			if (order.getOpenTime() == null) {
				order.setOpenTime(matchTime);
			}

			if (matchTime == null) {
				matchTime = new Date();
			}

			order.setMatchTime(matchTime);
			order.setUpdateDate(matchTime);
			// With balance 1000, a fill of 300 and size 100, the balance becomes 700 and the done
			// volume grows by 300 and 3 lots.
			order.setBalVol(new Double(order.getBalVol().doubleValue()
					- matchvolume));
			order.setBalLot(new Double(order.getBalLot().doubleValue()
					- rlot));
			order.setDoneVol(new Double(order.getDoneVol().doubleValue()
					+ matchvolume));
			order.setDoneLot(new Double(order.getDoneLot().doubleValue()
					+ rlot));

			if (msg.hasField(7024)) {
				order.setAVGPrice(msg.getDouble(7024));
			}

			Double matchCounter = order.getMatchCounter();
			if (matchCounter == null) {
				matchCounter = new Double(0.0);
			}
			order.setMatchCounter(new Double(matchCounter.doubleValue() + 1.0));
			log.info("match not found " + order.getBalVol());
			// An overfill is clamped: zero balance, and done equal to the full volume and lot.
			if (order.getBalVol() < 0.0D) {
				order.setBalVol(new Double(0.0D));
				order.setBalLot(new Double(0.0D));
				order.setDoneVol(new Double(order.getVolume().doubleValue()));
				order.setDoneLot(new Double(order.getLot().doubleValue()));
			}

			// "W" and "A" keep their status. Otherwise the order becomes "M" at zero balance and
			// "P" while some remains, so 700 left gives "P".
			if (!order.getStatus().equals("W")
					&& !order.getStatus().equals("A")) {
				order.setStatus(order.getBalVol().doubleValue() <= 0.0 ? "M"
						: "P");
			}

			// The trade copy keeps the fees, is sized to this fill with status "M", takes the
			// fill's price and tag 198 as trade number, and goes into both the order and trade
			// tables.
			Order newOrder1 = new Order();
			log.info("order.matchdat = " + order.getMatchTime() + ":"
					+ order.getId());
			newOrder1.fromObject(order.getData());

			newOrder1.setFeebuy(order.getFeebuy());
			newOrder1.setFeesell(order.getFeesell());
			newOrder1.setVolume(matchvolume);
			newOrder1
					.setLot(new Double(newOrder1.getVolume().doubleValue()
							/ TradeUtils.defaultSize.intValue()));
			newOrder1.setPrice(matchprice);
			newOrder1.setBalVol(matchvolume);
			newOrder1.setBalLot(rlot);
			newOrder1
					.setDoneVol(new Double(newOrder1.getVolume().doubleValue()));
			newOrder1
					.setDoneLot(new Double(newOrder1.getLot().doubleValue()));

			newOrder1.setStatus("M");
			newOrder1.setTradeNo(matchId);
			newOrder1.setMarketOrderId(marketid);
			newOrder1.setContraUser(cargoUserId);
			newOrder1.setContraBroker(cargoBrokerID);
			newOrder1.calculate();

			// The key is stored before the tables are written, so a replay of the same report
			// cannot record the fill twice.
			tradesByKey.put(keysplit, newOrder1);
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
					.upsertRow(newOrder1, false, false);
			tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY)
					.upsertRow(newOrder1,false,false);
			notifyTradeListeners(newOrder1);
			showOrderPopup(newOrder1, "MATCH", "");
			log.info("is contra order " + order.getOrderIDContra());
			// For a crossed order the cached contra receives the same fill with the same balance
			// rules, and its own trade copy is keyed under the contra id. A missing contra is only
			// logged.
			if (order.getOrderIDContra() != null) {

				if (!order.getOrderIDContra().equals("")) {
					String orderidcontra = order.getOrderIDContra();
					Order orderContra = (Order) ordersById.get(orderidcontra);

					
					if (orderContra == null) {
						log.info("orderid contra is null for orderid:"
								+ order.getOrderIDContra());
					} else {
						String matchtime2 = msg.getField(60);
						Date matchTime2 = parseDateTime(matchtime2);
						
						if(matchTime2 == null){
							matchTime2 = parseDateTime(msg.getField(168)); 
							
						}
						
						if (orderContra.getOpenTime() == null) {
							orderContra.setOpenTime(matchTime2);
						}
						orderContra.setMatchTime(matchTime2);
						orderContra.setUpdateDate(matchTime);
						if (msg.hasField(7024)) {
							orderContra.setAVGPrice(msg.getDouble(7024));
						}
						
						Order old = new Order();
						old.fromObject(orderContra.getData());
						log.info("update match for orderid contra = "
								+ orderContra.getId() + ":"
								+ orderContra.getAccId() + ":"
								+ orderContra.getBOS());
						// The contra trade copy has zero balance and takes its done amounts from
						// this side's trade copy.
						old.setVolume(matchvolume);
						old.setLot(new Double(old.getVolume().doubleValue()
								/ TradeUtils.defaultSize.intValue()));
						old.setPrice(matchprice);
						old.setBalVol(0.0);
						old.setBalLot(0.0);
						old.setDoneVol(newOrder1.getVolume());
						old.setDoneLot(newOrder1.getLot());

						old.setStatus("M");

						old.setTradeNo(matchId);
						old.setMarketOrderId(marketid);
						old.setContraUser(cargoUserId);
						old.setContraBroker(cargoBrokerID);

						// The contra's balance, done amounts, match counter, clamp and "M"/"P"
						// status follow the same rules as the main order.
						orderContra.setBalVol(new Double(orderContra
								.getBalVol().doubleValue()
								- matchvolume));
						orderContra.setBalLot(new Double(orderContra
								.getBalLot().doubleValue()
								- rlot));
						orderContra.setDoneVol(new Double(orderContra
								.getDoneVol().doubleValue()
								+ matchvolume));
						orderContra.setDoneLot(new Double(orderContra
								.getDoneLot().doubleValue()
								+ rlot));

						Double matchCounterc = orderContra.getMatchCounter();
						if (matchCounterc == null) {
							matchCounterc = new Double(0.0);
						}
						orderContra.setMatchCounter(new Double(matchCounterc
								.doubleValue() + 1.0));

						if (orderContra.getBalVol() < 0.0D) {
							orderContra.setBalVol(new Double(0.0D));
							orderContra.setBalLot(new Double(0.0D));
							orderContra.setDoneVol(new Double(orderContra
									.getVolume().doubleValue()));
							orderContra.setDoneLot(new Double(orderContra
									.getLot().doubleValue()));
						}

						if (!orderContra.getStatus().equals("W")
								&& !orderContra.getStatus().equals("A")) {
							orderContra.setStatus(orderContra.getBalVol() <= 0.0 ? "M"
									: "P");
						}

						orderContra.setMarketOrderId(marketid);

						tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
								.upsertRow(orderContra, false, false);
						tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
						.upsertRow(old, false, false);
						tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY)
						.upsertRow(old,false,false);
						String keysplit2 = matchId + "_" + orderContra.getId();
						tradesByKey.put(keysplit2, old);
						notifyTradeListeners(old);
						log.info("insert contra order " + old.getId());
						
					}
				}
			}
			log.info("cek.orderlp = " + order.getId() + ":" + order.getTypeOrder() + ":" + order.getStatus());
			// Same pair-closing rule as processSplitMatch: a matched type "5" leg marks its
			// OrderLP row "M" once the other leg is also "M".
			if (order.getTypeOrder().contentEquals("5")) {
				if (order.getStatus().contentEquals("M")) {
					OrderLP oLp = findLinkedLp(order);
					if (oLp != null) {
						String statusid = "";

						Order order2 = null;
						if (order.getBOS().contentEquals("1") || order.getBOS().contentEquals("M")) {
							order2 = (Order) ordersById.get(oLp.getOrderidsell());
						} else {
							order2 = (Order) ordersById.get(oLp.getOrderidbuy());
						}

						if (order2 != null) {
							if (order2.getStatus().contentEquals("M")) {
								statusid = "M";
								oLp.setStatusid(statusid);
								oLp.setUpdatetime(matchTime);
								oLp.setMatchtime(matchTime);
								tradingContext.getTables().getStore(TradingTableRegistry.ORDER_LP_KEY).upsertRow(oLp, false, false);
							}

						}

					}
				}
			}
		} else {
			log.info("already inserted order");
		}

		return order;
	}

	/**
	 * Finds the OrderLP pair row for a leg. Side "1" or "M" searches the buy-order column and any
	 * other side searches the sell-order column. Returns null when no row matches.
	 */
	private OrderLP findLinkedLp(Order order) {
		OrderLP oLp = null;
		String orderid = order.getId();
		if (order.getBOS().contentEquals("1") || order.getBOS().contentEquals("M")) {
			oLp = (OrderLP) tradingContext.getTables()
					.getStore(TradingTableRegistry.ORDER_LP_KEY)
					.findRow(new Object[] { orderid },
							new int[] { OrderLP.C_ORDERIDBUY });
		} else {
			oLp = (OrderLP) tradingContext.getTables()
					.getStore(TradingTableRegistry.ORDER_LP_KEY)
					.findRow(new Object[] { orderid },
							new int[] { OrderLP.C_ORDERIDSELL });
		}
		return oLp;
	}
	
	/**
	 * Registers one trade under tradeNo + "_" + id and notifies trade listeners. No table is
	 * written here.
	 */
	public void addTradeOrder(Order foundOrder) {
		String imatchId = foundOrder.getTradeNo();
		String keysplit = imatchId + "_" + foundOrder.getId();
		tradesByKey.put(keysplit, foundOrder);
		notifyTradeListeners(foundOrder);
	}

	public void acceptOrdersNoop(Vector orders){
		
	}
	
	/**
	 * Merges a batch of trades into tradesByKey under its lock. Unknown keys are collected and
	 * inserted into the trade table in one call, known keys are upserted one by one, and listeners
	 * receive the whole batch.
	 */
	public void addTradeBulk(Vector trades){
		Vector temp = new Vector();
		log.info("addTradeBulk.size = "+trades.size());
		synchronized(tradesByKey){
			for (int i = 0; i < trades.size(); i++) {
				Order foundOrder = (Order) trades.get(i);
               String imatchId = foundOrder.getTradeNo();
               String keysplit = imatchId + "_" + foundOrder.getId();
               // The key is checked before it is put, so a trade counts as new only when it was
               // absent before this call.
               if(!tradesByKey.containsKey(keysplit)){
            	   temp.add(foundOrder);
               }else {
            	   tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY)
					.upsertRow(foundOrder, false, false);
               }
               tradesByKey.put(keysplit, foundOrder);
			}
			// Runs even when the batch has no new keys; then an empty vector is inserted.
			tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY).insertRows(temp);
			notifyTradeListenersBulk(trades);
			log.info("addTradeBulk.done.size = "+trades.size());
		}
	}

	/**
	 * Returns a new Vector of cached orders accepted by TradingIdMatcher and ordered by
	 * OrderComparator. The snapshot is taken under the ordersById lock, so it waits for any reply
	 * being processed.
	 */
	public Vector getSortedOrders(String accid) {
		Vector result = new Vector();
		synchronized (ordersById) {
			List vals = (List) ordersById.values().parallelStream()
					.filter(new TradingIdMatcher(this, accid))
					.collect(Collectors.toList());

			vals.sort(new OrderComparator(this));
			result.addAll(vals);
		}
		return result;
	}

	/**
	 * Stores the market id and takes open time and open send time from tag 666680. parseDateTime
	 * returns null rather than throwing, so a missing tag sets both to null.
	 */
	private Order applyOpenTime(Order order, FixMessage msg) {
		order.setMarketOrderId(msg.getField(37));
		try {
            Date openTime = parseDateTime(msg.getField(666680));
			order.setOpenTime(openTime);
			order.setOpenSendTime(openTime);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		return order;
	}

	/**
	 * Copies the trades that RejectAllFilter accepts into a new Vector. It does not lock
	 * tradesByKey.
	 */
	public Vector getPendingTrades() {
		return new Vector((Collection) tradesByKey.values().stream()
				.filter(new RejectAllFilter(this)).collect(Collectors.toList()));
	}

	/**
	 * Records the withdraw send time from tag 666680, using the local clock when it cannot be
	 * parsed. A cached contra of a crossed order is marked "W" in the cache only; no table row is
	 * written here.
	 */
	private Order applyWithdrawTime(Order order, FixMessage msg) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
		try {
			Date withdrawTime = format.parse(msg.getField(666680));
			order.setWithdrawSendTime(withdrawTime);
		} catch (Exception ex) {
			ex.printStackTrace();
			order.setWithdrawSendTime(new Date());
		}
		
		log.info("getwithdraw_time:" + order.getUpdateDate() + "," + msg.getField(666680));
		
		// An order with a null or empty contra id skips the contra step.
		if(order.getOrderIDContra() != null){
		if(!order.getOrderIDContra().equals("")){
			Order orderContra = (Order) ordersById.get(order.getOrderIDContra());
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).findRowIndex(new String[]{order.getOrderIDContra(), order.getTradeNo()});
			if(orderContra != null){
				orderContra.setStatus("W");
				ordersById.put(orderContra.getId(),orderContra);
			}
		}
		}
		
		return order;
	}

	/**
	 * Takes the amend send time from a non-empty tag 60. Without it, the update date is copied
	 * from the order named in tag 19, or set to now when that order or its date is missing.
	 */
	private Order applyAmendTime(Order order, FixMessage msg) {
		Date amendTime;
		String origDateTime = msg.getField(60);
		log.info("amendok_date:" + origDateTime + ":orderid:" + order.getId());
		// A bad tag 60 is printed and leaves the amend send time as it was.
		if (!origDateTime.isEmpty()) {
			try {
				amendTime = dateTimeFormat.parse(origDateTime);
				order.setAmendSendTime(amendTime);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		} else {

			// without a timestamp, take the update date of the order named in tag 19
			boolean useCurrent = true;
			// Tag 19 names the order whose update date is copied.
			if (msg.hasField(19)) {
				Order oldOrder = (Order) ordersById.get(msg.getField(19));
				if (oldOrder != null) {
					log.info("updatedate.from.neworder = " + oldOrder.getId()
							+ ":old.order = " + order.getId() + ":"
							+ oldOrder.getStatus() + ":date = "
							+ oldOrder.getUpdateDate());
					if (oldOrder.getUpdateDate() != null) {
						order.setUpdateDate((oldOrder.getUpdateDate()));
						useCurrent = false;
					}
				}
			}

			log.info("isupdatedcurrent=" + useCurrent + ".orderid="
					+ order.getId());
			if (useCurrent) {
				order.setUpdateDate(new Date());
			}
		}
		return order;
	}

	/**
	 * Copies basket, approval and fee data from a report onto the order and returns it. The
	 * order's own status is left to the caller, but a crossed contra gets its status and data
	 * here.
	 */
	private Order applyBasketApproval(FixMessage msg, Order order) {
		String isbasket = msg.getField(8007);
		String statusid = msg.getField(39);
		// Only "1" or "0" changes the basket flag; any other non-empty value is ignored.
		if (!isbasket.isEmpty()) {

			if (isbasket.equals("1") || isbasket.equals("0")) {
				order.setIsBasketOrder(isbasket);
				if (msg.hasField(8008)) {
					synchronized (dateTimeFormat) {
						try {
							order.setBasketTime(dateTimeFormat.parse(msg
									.getField(8008)));
						} catch (ParseException ex) {
							ex.printStackTrace();
						}
					}
				}
			}

		}

		int needApproved = 0;
		int isApproved = 0;
		String statusApproved = "";
		// Approval fields are set only when tag 10003 is present, and approval always restarts at
		// 0.
		if (msg.hasField(10003)) {
			needApproved = msg.getIntField(10003);
			isApproved = 0;
			statusApproved = msg.getField(10007);
			order.setNeedApproved(needApproved);
			order.setIsApproved(isApproved);
			order.setApprovedStatusy(statusApproved);
		}

		log.info("is orderidcontra:" + order.getOrderIDContra() + ":");
		
		if (msg.hasField(9007) || msg.hasField(9008)) {
			order.setFeebuy(msg.getDouble(9007));
			order.setFeesell(msg.getDouble(9008));
			order.buildAmount();
			
		}
		
		// crossing: carry the new status to the contra order
		if (order.getOrderIDContra() != null) {
			// A contra already "W", "A", "O" or "M" keeps its state. Otherwise it takes the
			// report's status, fees and approval fields and is upserted, but not announced.
			if (!order.getOrderIDContra().equals("")) {
				Order orderx = (Order) ordersById.get(order.getOrderIDContra());
				if (orderx != null) {

					if (orderx.getStatus().equals("W")
							|| orderx.getStatus().equals("A")
							|| orderx.getStatus().equals("O")
							|| orderx.getStatus().equals("M")) {

						log.info("not updated status for order "
								+ order.getId()
								+ " because last status is "
								+ order.getStatus());
					} else {
						orderx.setStatus(statusid);
						if(msg.hasField(9007) || msg.hasField(9008)){
							orderx.setFeebuy(msg.getDouble(9007));
							orderx.setFeesell(msg.getDouble(9008));
							orderx.buildAmount();
						}
						if (msg.hasField(10003)) {
							needApproved = msg.getIntField(10003);
							isApproved = 0;
							statusApproved = msg.getField(10007);
							orderx.setNeedApproved(needApproved);
							orderx.setIsApproved(isApproved);
							orderx.setApprovedStatusy(statusApproved);
						}
						ordersById.put(orderx.getId(), orderx);
						tradingContext.getTables()
								.getTable(TradingTableRegistry.ORDER_KEY)
								.upsertRow(orderx, false, false);
					}
				}
			}
		}

		return order;
	}

	/**
	 * Handles a withdraw ("F"). Negotiated-deal reports are diverted first. An order already "R",
	 * "M" or "W" is left unchanged. Any other order becomes "w" with withdraw time, user and
	 * terminal, and is re-cached and announced but not upserted here.
	 */
	private void processWithdrawRequest(FixMessage msg, Order order) {

		if (msg.hasField(76)) {
			if (!msg.getField(21).equals("1")) {
				log.info("found execution report for advertising or negdeal list");
				processNegDealReport(msg);
				return;
			}
		}

		// dispatchNewHeader passes null for unknown ids, so a withdraw for an uncached order is
		// only logged.
		if (order == null) {
			log.info("cannot find order for withdraw " + msg.getField(11));
			return;
		}

		// parseDateTime gives null for an unparseable tag 666671 rather than throwing, so the
		// withdraw send time may become null.
		if ((!order.getStatus().contentEquals("R") && !order.getStatus()
				.contentEquals("M") && !order.getStatus().contentEquals("W"))) {
			order.setStatus("w");
			if (msg.hasField(666671)) {
				try {
					order.setWithdrawSendTime(parseDateTime(msg
							.getField(666671)));
				} catch (Exception ex) {
					ex.printStackTrace();
					order.setWithdrawSendTime(new Date());
				}
			}
			order.setWithdrawBy(msg.getField(666677));
			order.setWithdrawTerminal(msg.getField(666679));

			order.setUpdateBy(order.getWithdrawBy());
			order.setTerminalId(order.getWithdrawTerminal());
			ordersById.put(order.getId(), order);
			notifyOrderListeners(order);
		} else {
			log.info("cannot process neworder for orderid " + order.getId()
					+ ":statusid=" + order.getStatus() + ":new_withdraw (F)");
		}

	}

	/**
	 * Like processNegDealReply, builds and upserts a negotiated-deal row and marks the row named
	 * in tag 41 as "W". Here the contra side depends only on tag 382, the balance and tag 41 are
	 * read only when present, and settle data and calculate() are skipped.
	 */
	private void processNegDealReport(FixMessage msg) {

		NegDealList neg = new NegDealList();

		// Tag 382 alone decides between a deal with a named contra ("0") and an advertisement
		// ("1").
		if (msg.hasField(382)) {
			neg.setContraBrokerID(msg.getField(375));
			neg.setContraUserID(msg.getField(337));

			if (msg.hasField(376)) {
				neg.setComplianceID(msg.getField(376));
			}
			neg.setIsAdvertising("0");
		} else {
			neg.setIsAdvertising("1");
			neg.setOrdType(msg.getField(40));
			try {
				neg.setTradeDate(parseDateTime(msg.getField(75)));
			} catch (Exception ex) {
			}

			try {
				neg.setOrderDate(parseDateTime(msg.getField(60)));
			} catch (Exception ex) {
			}
		}

		if (msg.hasField(151)) {
			try {
				neg.setBalance(new Double(msg.getDoubleField(151)
						.doubleValue()));
			} catch (Exception ex) {
			}
		}

		neg.setMarketOrderID(msg.getField(37));
		if (msg.hasField(11)) {
			neg.setMarketRef(msg.getField(11));
		}
		
		if (msg.hasField(41)) {
			try {
				neg.setOriginalOrderID(toStringOrEmpty(msg.getField(41)));
				if (!neg.getOriginalOrderID().equals("")) {
					int idx = tradingContext.getTables()
							.getTable(TradingTableRegistry.NEG_DEAL_KEY)
							.findRowIndex(new String[] { neg.getOriginalOrderID() });
					if (idx > -1) {
						NegDealList old = (NegDealList) tradingContext
								.getTables()
								.getTable(TradingTableRegistry.NEG_DEAL_KEY)
								.findRow(new String[] { neg.getOriginalOrderID() });
						if (old != null) {
							old.setStatusID("W");
							tradingContext.getTables()
									.getTable(TradingTableRegistry.NEG_DEAL_KEY)
									.upsertRow(old, false, false);
							tradingContext.getTables()
									.getTable(TradingTableRegistry.NEG_DEAL_KEY)
									.fireRowsUpdated(idx);
						}
					}
				}
			} catch (Exception ex) {
				neg.setOriginalOrderID("");
			}
		} else {
			neg.setOriginalOrderID("");
		}

		neg.setUserID(msg.getField(109));
		neg.setBrokerID(msg.getField(76));
		neg.setStatusID(msg.getField(39));
		if (msg.hasField(1)) {
			neg.setInvType(msg.getField(1));
		}
		neg.setSecID(msg.getField(55));
		neg.setBrdID(msg.getField(65));

		neg.setSecurityID(msg.getField(48));
		neg.setBuySell(msg.getField(54));
		neg.setVolume(new Double(msg.getDoubleField(38).doubleValue()));
		neg.setPrice(new Double(msg.getDoubleField(44).doubleValue()));
		if (msg.hasField(58)) {
			neg.setNote(msg.getField(58));
		}

		tradingContext.getTables().getTable(TradingTableRegistry.NEG_DEAL_KEY)
				.upsertRow(neg, false, false);

	}

	/**
	 * Maps null to "". A non-String value throws ClassCastException, which the callers' catch
	 * blocks absorb where they have one.
	 */
	private String toStringOrEmpty(Object field) {
		return field == null ? "" : (String) field;
	}

	/**
	 * Never throws: null or unparseable input gives null. Parsing happens under the shared
	 * format's lock.
	 */
	private Date parseDateTime(Object dateTime) {
		synchronized (objectDateTimeFormat) {
			try {
				return dateTime == null ? null : objectDateTimeFormat.parse(dateTime
						.toString());
			} catch (Exception ex) {
				return null;
			}
		}
	}

	/**
	 * A Double is returned as is, a Long is widened, and anything else must be a String and is
	 * parsed, so "12.5" gives 12.5. A non-numeric string throws NumberFormatException, and null
	 * gives null.
	 */
	private Double toDouble(Object dVal) {
		Double val = null;
		if (dVal != null) {
			try {
				val = (Double) dVal;
			} catch (Exception ex) {
				try {
					Long l = (Long) dVal;
					val = new Double(l.doubleValue());
				} catch (Exception ex2) {
					String sVal = (String) dVal;
					val = new Double(Double.parseDouble(sVal));
				}
			}
		}
		return val;
	}

	/**
	 * Merges a server snapshot into the cache under the ordersById lock. Orders with unknown ids
	 * are cached and inserted in one call. Known ids are replaced only when the rules below allow
	 * it. Only the newly added orders are announced.
	 */
	public void refreshOrders(Vector orders) {
		Vector list = new Vector();
		synchronized (ordersById) {
			log.info("refreshOrder.size = " + orders.size());
			for (int i = 0; i < orders.size(); i++) {
				Order foundOrder = (Order) orders.get(i);

				if (!ordersById.containsKey(foundOrder.getId())) {
					list.add(foundOrder);
					ordersById.put(foundOrder.getId(), foundOrder);
				} else {
					Order old = (Order) ordersById.get(foundOrder.getId());
					// An incoming status outside "o", "a" and "w" replaces the cached order unless
					// the cache already has "M".
					if ((!foundOrder.getStatus().equals("o")
							&& !foundOrder.getStatus().equals("a") && !foundOrder
								.getStatus().equals("w"))) {
						if (old.getStatus().contentEquals("M")) {
							log.info("cannot update because order is already match "
									+ old);
						} else {
							tradingContext.getTables()
									.getTable(TradingTableRegistry.ORDER_KEY)
									.upsertRow(foundOrder, false, false);
							ordersById.put(foundOrder.getId(), foundOrder);
						}
					} else {
						// An incoming "o", "a" or "w" never replaces a cached order that has
						// progressed to "O", "W", "A", "P", "M" or "R". A cached "P" with an
						// incoming "o" is kept.
						if ((old.getStatus().equals("O")
								|| old.getStatus().equals("W")
								|| old.getStatus().equals("A")
								|| old.getStatus().equals("P")
								|| old.getStatus().equals("M") || old
									.getStatus().equals("R"))) {
							log.info("cannot update because order on table is "
									+ old);
						} else {

							tradingContext.getTables()
									.getTable(TradingTableRegistry.ORDER_KEY)
									.upsertRow(foundOrder, false, false);
							ordersById.put(foundOrder.getId(), foundOrder);
						}
					}
				}
			}

			if (list.size() > 0) {
				tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY)
						.insertRows(list);
			}
		}
		// The notification is queued after the lock is released, so listeners run on their own
		// thread without blocking message handling.
		notifyOrderListenersBulk(list);
		log.info("refresh all orders "
				+ tradingContext.getTables()
						.getTable(TradingTableRegistry.ORDER_KEY).getRowCount());
	}

	
	
    /**
     * Same replacement rules as refreshOrders, but without the ordersById lock. New orders are
     * upserted one at a time, and no listener is notified.
     */
    public void refreshOrderList(Vector orders) {
		Vector list = new Vector();
			log.info("refreshOrder.size = " + orders.size());
			for (int i = 0; i < orders.size(); i++) {
				Order foundOrder = (Order) orders.get(i);

				if (!ordersById.containsKey(foundOrder.getId())) {
					list.add(foundOrder);
					ordersById.put(foundOrder.getId(), foundOrder);
					tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(foundOrder,false,false);
				} else {
					Order old = (Order) ordersById.get(foundOrder.getId());
					if ((!foundOrder.getStatus().equals("o")
							&& !foundOrder.getStatus().equals("a") && !foundOrder
								.getStatus().equals("w"))) {
						if (old.getStatus().contentEquals("M")) {
							log.info("cannot update because order is already match "
									+ old);
						} else {
							tradingContext.getTables()
									.getTable(TradingTableRegistry.ORDER_KEY)
									.upsertRow(foundOrder, false, false);
							ordersById.put(foundOrder.getId(), foundOrder);
						}
					} else {
						if ((old.getStatus().equals("O")
								|| old.getStatus().equals("W")
								|| old.getStatus().equals("A")
								|| old.getStatus().equals("P")
								|| old.getStatus().equals("M") || old
									.getStatus().equals("R"))) {
							log.info("cannot update because order on table is "
									+ old);
						} else {

							tradingContext.getTables()
									.getTable(TradingTableRegistry.ORDER_KEY)
									.upsertRow(foundOrder, false, false);
							ordersById.put(foundOrder.getId(), foundOrder);
						}
					}
				}
			}
		
		log.info("refresh all orders "
				+ tradingContext.getTables()
						.getTable(TradingTableRegistry.ORDER_KEY).getRowCount());
	}

	/**
	 * Filters the cache with OrderMatchFilter without locking, and returns a new list of matching
	 * orders.
	 */
	public List queryOrders(String accid, String stockFilter, String boardFilter, String statusFilter) {
		List result = (List) ordersById.values().stream()
				.filter(new OrderMatchFilter(this, accid, stockFilter, boardFilter, statusFilter))
				.collect(Collectors.toList());
		return result;
	}

	public List queryOrdersByAccount(String accid, String stockFilter, String boardFilter, String statusFilter) {
		List result = (List) ordersById.values().stream()
				.filter(new AccountMatchFilter(this, accid, stockFilter, boardFilter, statusFilter))
				.collect(Collectors.toList());
		return result;
	}

	public List queryOrdersByPrice(String accid, String stockFilter, String boardFilter, String statusFilter,
			Double priceFilter, String bos) {
		List result = (List) ordersById
				.values()
				.stream()
				.filter(new OrderFilter2(this, priceFilter, accid, stockFilter, boardFilter, statusFilter, bos))
				.collect(Collectors.toList());
		return result;
	}

	/**
	 * Caches, upserts and announces the order. The first upsert flag is true here and false in
	 * updateOrder, which is the only difference between the two.
	 */
	public void saveOrder(Order newOrder) {
		ordersById.put(newOrder.getId(), newOrder);
		tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(newOrder, true,false);
		notifyOrderListeners(newOrder);

	}

	/**
	 * Replaces the cached order, upserts it and queues a notification.
	 */
	public void updateOrder(Order newOrder) {
		ordersById.put(newOrder.getId(), newOrder);
		tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow(newOrder, false, false);
		notifyOrderListeners(newOrder);
	}

	public Order getOrderById(String id) {
		return (Order) ordersById.get(id);
	}

	/**
	 * Queues a PendingOrderTask for the listener, so it runs after earlier listener tasks.
	 */
	public void addOrderListenerAsync(OrderListener listener) {
		listenerExecutor.execute(new PendingOrderTask(this, listener));
	}

	/**
	 * Registers a listener. In sync mode a snapshot of all cached orders is taken under the
	 * ordersById lock and handed to a table listener before it is added. Otherwise
	 * ListenerSwapTask is queued on the listener executor.
	 */
	public void registerOrderListener(OrderListener listener, boolean sync,
			boolean isTable) {
		if (!sync) {
			listenerExecutor.execute(new ListenerSwapTask(this, isTable,
					listener));
		} else {
			Vector temp = new Vector();
			synchronized (ordersById) {
				temp.addAll(ordersById.values());
				if (isTable) {
					listener.setOrders(temp);
				}
				orderListeners.put(listener.getKey(), listener);
			}

		}
	}

	/**
	 * Queues a ListenerRegisterTask for the listener on the same executor as the notifications.
	 */
	public void addTradeListenerAsync(OrderListener listener) {
		listenerExecutor.execute(new ListenerRegisterTask(this, listener));
	}

	public void removeTradeListener(OrderListener listener) {
		tradeListeners.remove(listener.getKey());
	}

	public void removeOrderListener(OrderListener listener) {
		orderListeners.remove(listener.getKey());
	}

	/**
	 * The notification is queued, so it runs after every task already on the listener executor.
	 * The listener count is logged when the task is queued.
	 */
	public void notifyTradeListeners(Order foundOrder) {
		log.info("refreshTradeListener " + tradeListeners.size());
		listenerExecutor.execute(new NotifyOrderListenersTask(this, foundOrder));
	}
	
	public void notifyTradeListenersBulk(Vector foundOrders) {
		log.info("refreshTradeListener.bulk " + tradeListeners.size()+":" +foundOrders.size());
		listenerExecutor.execute(new NotifyListenersVectorTask(this, foundOrders));
	}

	/**
	 * Same queueing as notifyTradeListeners, with NotifyOrderTask.
	 */
	public void notifyOrderListeners(Order foundOrder) {
		log.info("refreshListener " + orderListeners.size());
		listenerExecutor.execute(new NotifyOrderTask(this, foundOrder));
	}

	public void notifyOrderListenersBulk(Vector foundOrders) {
		log.info("refreshListener " + orderListeners.size());
		listenerExecutor.execute(new NotifyListenersVectorAltTask(this, foundOrders));
	}

	public Collection getTradeValues() {
		return tradesByKey.values();
	}

	public Collection getOrderValues() {
		return ordersById.values();
	}

	/**
	 * Marks the cached buy and sell legs of a pair as type "5". The match and reply handlers use
	 * that type to find the OrderLP row. A leg that is not cached is skipped, and no table is
	 * written.
	 */
	public void markLinkedOrders(OrderLP lp) {
		Order order1 = (Order) ordersById.get(lp.getOrderidbuy());
		if (order1 != null) {
			order1.setTypeOrder("5");
		}

		Order order2 = (Order) ordersById.get(lp.getOrderidsell());
		if (order2 != null) {
			order2.setTypeOrder("5");
		}

	}

	/**
	 * With filter "%", returns a copy of tradesByKey without asking the server. Otherwise it sends
	 * LOAD_MATCHES and parses one trade per line. The trades are cached in tradesByKey but not
	 * written to tables or announced. A null response or one containing "error" gives an empty
	 * result.
	 */
	public Vector loadMatchesFromServer(String filter) {
		log.info("load.match.to.server.by=" + filter);
		if(filter.contentEquals("%")){
			Vector result = new Vector();
			synchronized (tradesByKey) {
				try {
					result = new Vector(tradesByKey.values());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return result;
		}
		
		// The connection is cast to TradingSocketConnection, so another connection type throws
		// here.
		String response = (String) ((TradingSocketConnection) tradingContext
				.getConnection()).getRequestSender().getRequest(RequestKeys.LOAD_MATCHES)
				.execute(new String[] { filter });
		Vector result = new Vector();
		// Any occurrence of "error" in the response text rejects the whole response.
		if (response != null && !response.contains("error")) {
			try {
				String[] arrayOrder = response.split("\n");
				log.info("load.match.to.server.receive=" + arrayOrder.length);
				// one pipe-separated trade per line
				for (String line : arrayOrder) {
					String[] fields = line.split("\\|");
					if (!line.toString().isEmpty()) {
						Order order = new Order();
						order.setExchange(fields[0]);
						order.setTradeNo(toStringOrEmpty(fields[1]));
						order.setMarketOrderId(toStringOrEmpty(fields[2]));
						order.setMarketRef(toStringOrEmpty(fields[3]));
						order.setBroker(toStringOrEmpty(fields[4]));
						order.setMatchTime(parseDateTime(fields[5]));
						order.setEntryTime(parseDateTime(fields[7]));
						order.setStatus(toStringOrEmpty(fields[8]));
						order.setEntryBy(toStringOrEmpty(fields[9]));
						order.setTradingId(toStringOrEmpty(fields[10]));
						order.setAccId(order.getTradingId());
						order.setId(toStringOrEmpty(fields[11]));
						order.setInvType(toStringOrEmpty(fields[12]));
						order.setBoard(toStringOrEmpty(fields[13]));
						order.setContraBroker(toStringOrEmpty(fields[14]));
						order.setContraUser(toStringOrEmpty(fields[15]));
						order.setStock(toStringOrEmpty(fields[17]));
						order.setBOS(toStringOrEmpty(fields[18]));
						order.setPrice(toDouble(fields[19]));
						order.setLot(toDouble(fields[20]));
						order.setVolume(toDouble(fields[21]));
						order.setComplianceId(toStringOrEmpty(fields[22]));
						order.setUpdateDate(parseDateTime(fields[23]));
						order.setUpdateBy(toStringOrEmpty(fields[25]));
						order.setMyAccount(fields[26].toString().equals("1"));
						order.setFeebuy(toDouble(fields[27]));
						order.setFeesell(toDouble(fields[28]));
						
						// On board "NG" the lot is recomputed as volume divided by the default
						// size, so 500 with size 100 gives 5.
						if (order.getBoard().contentEquals("NG")) {
							order.setLot(order.getVolume()
									/ TradeUtils.defaultSize.intValue());
						}
						
						
						// Trades whose order status is "W" or "A" are shown as "P".
						if (order.getStatus().equals("W")
								|| order.getStatus().equals("A")) {
							order.setStatus("P");
						}
						
						// Loaded trades carry no balance or done amounts of their own.
						order.setDoneLot(0.0);
						order.setDoneVol(0.0);
						order.setBalLot(0.0);
						order.setBalVol(0.0);
						order.setAmendBy("");
						order.setWithdrawBy("");
						// Client name, account type and branch come from cachedHashA by trading id
						// and stay unset when it has no entry.
						Account acc = (Account) TradingTableRegistry.cachedHashA
								.get(order.getTradingId());
						if (acc != null) {
							order.setClientIDName(acc.getName());
							order.setAccType(acc.getAccType());
							order.setBranchId(acc.getBranchId());
						}
						order.setIsFloor("0");

						order.calculate();
						result.add(order);
						// The key format matches applyMatchReport, so a later match report for the
						// same trade is skipped as a duplicate.
						String keysplit = order.getTradeNo() + "_" + order.getId();
						this.tradesByKey.put(keysplit, order);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			log.info("response null");
		}
		log.info("load.match.to.server.by=" + filter + ".done");
		return result;
	}

	/**
	 * Same parsing as loadMatchesFromServer, but the trade table is cleared and refilled with the
	 * loaded trades and listeners receive them in bulk. With filter "%" the table is rebuilt from
	 * the cached trades instead.
	 */
	public Vector loadMatchesAndStore(String filter) {
		log.info("load.match.to.server.by=" + filter);
		if(filter.contentEquals("%")){
			Vector result = new Vector();
			synchronized (tradesByKey) {
				try {
					// The cache is copied after the table is cleared, and the copy is inserted
					// even when clearing failed.
					tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY).clearRows();
					result = new Vector(tradesByKey.values());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY).insertRows(result);
				notifyTradeListenersBulk(result);
			}
		return result;
		}
		
		String response = (String) ((TradingSocketConnection) tradingContext
				.getConnection()).getRequestSender().getRequest(RequestKeys.LOAD_MATCHES)
				.execute(new String[] { filter });
		Vector result = new Vector();
		if (response != null && !response.contains("error")) {
			try {
				String[] arrayOrder = response.split("\n");
				log.info("load.match.to.server.receive=" + arrayOrder.length);
				for (String line : arrayOrder) {
					String[] fields = line.split("\\|");
					if (!line.toString().isEmpty()) {
						Order order = new Order();
						order.setExchange(fields[0]);
						order.setTradeNo(toStringOrEmpty(fields[1]));
						order.setMarketOrderId(toStringOrEmpty(fields[2]));
						order.setMarketRef(toStringOrEmpty(fields[3]));
						order.setBroker(toStringOrEmpty(fields[4]));
						order.setMatchTime(parseDateTime(fields[5]));
						order.setEntryTime(parseDateTime(fields[7]));
						order.setStatus(toStringOrEmpty(fields[8]));
						order.setEntryBy(toStringOrEmpty(fields[9]));
						order.setTradingId(toStringOrEmpty(fields[10]));
						order.setAccId(order.getTradingId());
						order.setId(toStringOrEmpty(fields[11]));
						order.setInvType(toStringOrEmpty(fields[12]));
						order.setBoard(toStringOrEmpty(fields[13]));//Board
						order.setContraBroker(toStringOrEmpty(fields[14]));
						order.setContraUser(toStringOrEmpty(fields[15]));
						order.setStock(toStringOrEmpty(fields[17]));//Stock
						order.setBOS(toStringOrEmpty(fields[18]));//B/S
						order.setPrice(toDouble(fields[19]));//Price
						order.setLot(toDouble(fields[20]));//Lot
						order.setVolume(toDouble(fields[21]));//Volume
						order.setComplianceId(toStringOrEmpty(fields[22]));//Compliance
						order.setUpdateDate(parseDateTime(fields[23]));//Update Date
						order.setUpdateBy(toStringOrEmpty(fields[25]));//Update By
						order.setMyAccount(fields[26].toString().equals("1"));//Own
						order.setFeebuy(toDouble(fields[27]));
						order.setFeesell(toDouble(fields[28]));
						
						if (order.getBoard().contentEquals("NG")) {
							order.setLot(order.getVolume()
									/ TradeUtils.defaultSize.intValue());
						}
						
						
						if (order.getStatus().equals("W")
								|| order.getStatus().equals("A")) {
							order.setStatus("P");
						}
						
						order.setDoneLot(0.0);
						order.setDoneVol(0.0);
						order.setBalLot(0.0);
						order.setBalVol(0.0);
						order.setAmendBy("");
						order.setWithdrawBy("");
						Account acc = (Account) TradingTableRegistry.cachedHashA
								.get(order.getTradingId());
						if (acc != null) {
							order.setClientIDName(acc.getName());
							order.setAccType(acc.getAccType());
							order.setBranchId(acc.getBranchId());
						}
						order.setIsFloor("0");

						order.calculate();
						result.add(order);
						String keysplit = order.getTradeNo() + "_" + order.getId();
						this.tradesByKey.put(keysplit, order);
					}
				}
				
				
				// The table is replaced only after every line has parsed. A failure in the loop
				// skips the clear and the insert, while the trades parsed before it stay in
				// tradesByKey.
				try {
					tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY).clearRows();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				tradingContext.getTables().getTable(TradingTableRegistry.TRADE_KEY).insertRows(result);
				notifyTradeListenersBulk(result);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			log.info("response null");
		}
		log.info("load.match.to.server.by=" + filter + ".done");
		return result;
	}

	/**
	 * With filter "%", rebuilds the order table from the cache and announces it. Otherwise it
	 * sends LOAD_ORDERS with "filter|board" and parses each line with the Order(String[],
	 * SimpleDateFormat) constructor. Loaded orders replace same-id cache entries.
	 */
	public Vector loadOrdersFromServer(String filter, String BOARDID) {
		log.info("load.order.to.server.by=" + filter +"," + BOARDID);
		
         if(filter.contentEquals("%")){
        	 Vector result = new Vector();
			synchronized (ordersById) {
				try {					
					result = new Vector(ordersById.values());	
					tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).clearRows();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).insertRows(result);
				notifyOrderListenersBulk(result);
			}
		    return result;
	    }
		
		// The request argument joins filter and board with "|".
		String response = (String) ((TradingSocketConnection) tradingContext
                .getConnection()).getRequestSender().getRequest(RequestKeys.LOAD_ORDERS)
                .execute(new String[] { filter + "|" + BOARDID });

		Vector result = new Vector();
		if (response != null && !response.contains("error")) {
			try {
				String[] arrayOrder = response.split("\n");
				log.info("order.simple.receive=" + arrayOrder.length);
				Order order = null;
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
				synchronized (ordersById) {
					for (String line : arrayOrder) {
						if (!line.isEmpty()) {
							String[] param = line.split("\\|");
							// A new format per call is passed to each Order parsed from this
							// response.
							order = new Order(param, format);

							Account acc = (Account) TradingTableRegistry.cachedHashA
									.get(order.getTradingId());
							if (acc != null) {
								order.setClientIDName(acc.getName());
								order.setAccType(acc.getAccType());
								order.setBranchId(acc.getBranchId());
							}
							order.calculate();
							result.add(order);
							ordersById.put(order.getId(), order);
						}
					}
					// The table is refilled with every cached order, not only the loaded ones,
					// while listeners hear only about the loaded ones.
					Vector result2 = new Vector(ordersById.values());
					try {
						tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).clearRows();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).insertRows(result2);
					notifyOrderListenersBulk(result);
					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			log.info("response null");
		}
		log.info("load.order.to.server.by=" + filter +"," + BOARDID + ".done");
		return result;
	}
	
	

	/**
	 * Same as loadOrdersFromServer, but a server load updates only the cache, with no table refill
	 * and no notification. With "%" the table is still rebuilt from the cache without notifying.
	 */
	public Vector loadOrdersFromServerQuiet(String filter, String BOARDID) {
		log.info("load.order.to.server.by=" + filter +"," + BOARDID);
		
         if(filter.contentEquals("%")){
        	 Vector result = new Vector();
			synchronized (ordersById) {
				try {					
					result = new Vector(ordersById.values());	
					tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).clearRows();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).insertRows(result);
			}
		    return result;
	    }
		
		String response = (String) ((TradingSocketConnection) tradingContext
                .getConnection()).getRequestSender().getRequest(RequestKeys.LOAD_ORDERS)
                .execute(new String[] { filter + "|" + BOARDID });

		Vector result = new Vector();
		if (response != null && !response.contains("error")) {
			try {
				String[] arrayOrder = response.split("\n");
				log.info("order.simple.receive=" + arrayOrder.length);
				Order order = null;
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
				synchronized (ordersById) {
					for (String line : arrayOrder) {
						if (!line.isEmpty()) {
							String[] param = line.split("\\|");
							order = new Order(param, format);

							Account acc = (Account) TradingTableRegistry.cachedHashA
									.get(order.getTradingId());
							if (acc != null) {
								order.setClientIDName(acc.getName());
								order.setAccType(acc.getAccType());
								order.setBranchId(acc.getBranchId());
							}
							order.calculate();
							result.add(order);
							ordersById.put(order.getId(), order);
						}
					}
					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			log.info("response null");
		}
		log.info("load.order.to.server.by=" + filter +"," + BOARDID + ".done");
		return result;
	}
	
	

	/**
	 * With filter "%", rebuilds the table from a cache snapshot, notifies listeners and returns
	 * the snapshot. Otherwise it upserts the cached orders accepted by TradingIdFilter and returns
	 * an empty Vector.
	 */
	public Vector loadOrdersOnLocal(String filter, String BOARDID) {
		log.info("loadOrderOnLocalBy.by=" + filter +"," + BOARDID);
		Vector result = new Vector();
		
        if(filter.contentEquals("%")){
		synchronized (ordersById) {
			try {					
				result = new Vector(ordersById.values());	
				tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).clearRows();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).insertRows(result);
			notifyOrderListenersBulk(result);
		}
	    }else {
	    	// Upserts run one by one while ordersById is locked, so message handling waits until
	    	// they finish.
	    	synchronized(ordersById) {
	    	  ordersById.values()
	        .stream().filter(new TradingIdFilter(this, filter))
			.forEach(item -> tradingContext.getTables().getTable(TradingTableRegistry.ORDER_KEY).upsertRow((Order) item, false, false));
		   }
			
	    }
	    return result;
	}

}
