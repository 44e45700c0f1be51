/*
 * Turns an account data event into Account rows in the shared table registry. It first dispatches
 * the reply event named in the request, then inflates or reads the payload as a JSON array and
 * maps each object to an Account. A snapshot replaces the account rows, the ACCOUNT_2 form data
 * and cachedListA, and inserts every parsed row in one batch. Any other batch upserts rows one at
 * a time. After a snapshot with at least one row, a RefreshTask on a new thread reloads the
 * account shortcuts.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountCombo;
import brarizo.trading.model.AccountShortcut;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Holds the owning TradingEventDispatcher and reaches logging, the tables and the event dispatcher
 * only through it; RefreshTask also reads the connection through this field.
 */
class AccountDataHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    AccountDataHandler(final TradingEventDispatcher dispatcher) {
	this.dispatcher = dispatcher;
    }

    @Override
    public void handle(final EventMessage event) {
	// Start time for the duration logged at the end of handle.
	final long now = System.nanoTime();
	// The reply event name comes from the request. The reply is sent back with only the branch,
	// before the payload is parsed, so it goes out even when the data is null or later fails to
	// parse.
	final String quote = (String) event.getField(TradingEventDispatcher.PARAM_REPLY_EVENT);
	final String branch = (String) event.getField(TradingEventDispatcher.PARAM_BRANCH);
	// Unboxing requires the snapshot field to be present, since a null Boolean throws here.
	final boolean isSnapshot = (Boolean) event.getField(TradingEventDispatcher.PARAM_SNAPSHOT);
	final byte[] sdata = (byte[]) event.getField(TradingEventDispatcher.PARAM_DATA);
	// Payloads count as compressed unless the event carries an explicit compressed flag of false.
	boolean compress = true;
	if (event.hasField(TradingEventDispatcher.PARAM_COMPRESSED)) {
	    compress = (Boolean) event.getField(TradingEventDispatcher.PARAM_COMPRESSED);
	}
	final Map<String, Object> map = new HashMap<>(1);
	map.put(TradingEventDispatcher.PARAM_BRANCH, branch);
	EventMessage em = new EventMessage(quote, map);
	this.dispatcher.tradingContext.getEventDispatcher().dispatch(em);
	this.dispatcher.log.info("execute EVENT_DATAACCOUNT " + isSnapshot + " " + compress);
	// With no payload nothing changes, and because the clearing comes after this check, even a
	// snapshot leaves the earlier rows in place.
	if (sdata == null) {
	    return;
	}
	// A snapshot clears the account window, the ACCOUNT_2 table and cachedListA before parsing.
	// Non-snapshot batches keep the existing rows.
	if (isSnapshot) {
	    this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).clearRows();
	    this.dispatcher.tradingContext.getTables().getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).getDataVector().clear();
	    TradingTableRegistry.cachedListA.clear();
	}
	String lotstring = "";
	if (compress) {
	    // new String decodes the inflated bytes with the platform default charset.
	    lotstring = new String(TradeUtils.inflate(sdata));
	} else {
	    lotstring = new String(sdata);
	}

	// The payload must be a JSON array of objects; anything else fails this cast or the element
	// cast in the loop.
	JSONArray arrObject = (JSONArray) JSONValue.parse(lotstring);
	int size = arrObject.size();
	// Collects snapshot rows for a single insertRows call after the loop. It starts with capacity
	// 100 and grows by 10.
	Vector<Account> accountVec = new Vector<>(100, 10);
	new Vector<>(100, 10);
	new Vector<>(100, 10);
	this.dispatcher.log.info("account size " + size + " " + isSnapshot);
	// Set only by a snapshot that yields at least one row; it decides whether the refresh thread
	// starts.
	boolean isNeedRefresh = false;
	for (int i = 0; i < size; i++) {
	    JSONObject objLot = (JSONObject) arrObject.get(i);
	    Account lot = new Account();
	    // tradingid is required: a missing key gives null, toString throws, and the rest of the
	    // batch is not processed.
	    lot.setTradingId(objLot.get("tradingid").toString());
	    if (!isSnapshot) {
		this.dispatcher.log.info("account " + objLot.toString());
	    }
	    lot.setBranchId(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("branchid")));
	    lot.setSalesId(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("salesid")));
	    lot.setCustType(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("custtype")));

	    lot.setCreditLimit(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("creditlimit")));
	    lot.setCurrentRatio(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("currentratio")));
	    lot.setCurrTL(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("curtl")));
	    lot.setDeposit(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("deposit")));
	    lot.setBuy(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("buy")));

	    lot.setSell(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("sell")));
	    lot.setNetAC(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("netac")));
	    lot.setBid(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("bid")));
	    lot.setOffer(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("offer")));
	    lot.setStockVal(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("stockval")));

	    lot.setMarketVal(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("marketval")));
	    lot.setLQValue(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("lqvalue")));
	    lot.setTopup(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("topup")));
	    lot.setForceSell(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("forcesell")));
	    // Only the string "1" marks an own account, and "0", "true" or any other value gives
	    // false. A missing myacc throws, just like a missing tradingid.
	    lot.setMyAccount(objLot.get("myacc").toString().equals("1"));

	    lot.setAccId(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("accid")));
	    lot.setName(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("accname")));
	    lot.setCustId(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("custid")));
	    lot.setStatus(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("accstatus")));
	    lot.setIsCorporate(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("iscorporate")));
	    lot.setInvType(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("invtype")));
	    lot.setPhone(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("phone")));
	    lot.setHandphone(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("handphone")));
	    lot.setEmail(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("email")));
	    lot.setSubAccount(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("subaccount")));
	    lot.setComplianceId(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("complianceid")));
	    lot.setAddress(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("address")));
	    lot.setAccType(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("acctype")));
	    lot.setWithdraw(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("withdraw")));

	    lot.setBegBuy(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("begbuy")));
	    lot.setBegSell(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("begsell")));
	    lot.setBegBalCasht1(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("begbalcasht1")));
	    lot.setBegBalCasht2(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("begbalcasht2")));
	    lot.setBegBalCasht3(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("begbalcasht3")));
	    lot.setapt1(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("apt1")));
	    lot.setapt2(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("apt2")));
	    lot.setapt3(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("apt3")));
	    lot.setart1(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("art1")));

	    lot.setart2(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("art2")));
	    lot.setart3(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("art3")));
	    lot.setEndCasht1(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("endbalcasht1")));
	    lot.setEndCasht2(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("endbalcasht2")));

	    // apt3 and art3 are recomputed as the current totals minus the beginning totals, replacing
	    // the apt3 and art3 values read above. For example, buy 500 and begbuy 200 give apt3 300.
	    lot.setapt3(lot.getBuy() - lot.getBegBuy());
	    lot.setart3(lot.getSell() - lot.getBegSell());
	    // End cash for the third period is beginning cash minus apt3 plus art3. With begbalcasht3
	    // 1000, apt3 300 and art3 100, the result is 800.
	    lot.setEndCasht3(lot.getBegBalCasht3() - lot.getapt3() + lot.getart3());

	    lot.setFeeBuy(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("cac_feebuy")));
	    lot.setfeeSell(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("cac_feesell")));
	    lot.setStartingbalance(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("startingbalance")));
	    lot.setNob(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("nob")));
	    lot.setNetap(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("netap")));

	    lot.setT0(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("T0")));
	    lot.setT1(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("T1")));
	    lot.setT2(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("T2")));
	    lot.setT3(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("T3")));
	    lot.setT4(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("T4")));

	    lot.setT5(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("T5")));
	    lot.setRDN(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("rdn")));
	    lot.setBegNetac(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("begnetac")));
	    lot.setT1date(TradingEventDispatcher.parseDateTime(this.dispatcher, objLot.get("t1date")));
	    lot.setT2date(TradingEventDispatcher.parseDateTime(this.dispatcher, objLot.get("t2date")));

	    lot.setT3date(TradingEventDispatcher.parseDateTime(this.dispatcher, objLot.get("t3date")));
	    lot.setT4date(TradingEventDispatcher.parseDateTime(this.dispatcher, objLot.get("t4date")));
	    lot.setT5date(TradingEventDispatcher.parseDateTime(this.dispatcher, objLot.get("t5date")));
	    lot.setBlock(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("block")));
	    lot.setFlagict(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("flagict")));
	    lot.setPoemid(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("poem_id")));
	    lot.setSalesName(TradingEventDispatcher.parseDateOnly(this.dispatcher, objLot.get("salesname")));
	    lot.setTB5More(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("tb5")));

	    lot.setPRatio(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("pratio")));
	    lot.setMarginRatio(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("marginratio")));

	    lot.setMarketValRa(TradingEventDispatcher.toDouble(this.dispatcher, objLot.get("marketvalra")));
	    // A missing overallow is stored as an empty string rather than null.
	    if (objLot.get("overallow") == null) {
		lot.setOverAllow("");
	    } else {
		lot.setOverAllow(objLot.get("overallow").toString());
	    }

	    // A missing flagshortsell defaults to "0".
	    if (objLot.get("flagshortsell") != null) {
		lot.setFlagShortSell(objLot.get("flagshortsell").toString());
	    } else {
		lot.setFlagShortSell("0");
	    }

	    // The combo entry carries only the trading id and name, and it is kept only for snapshots.
	    AccountCombo input = new AccountCombo();
	    input.setTradingid(lot.getTradingId());
	    input.setName(lot.getName());

	    // Incremental batches upsert each row at once, so existing rows stay. Snapshot rows wait
	    // for the single batch insert.
	    if (!isSnapshot) {
		this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(lot, false, false);
	    } else {
		accountVec.addElement(lot);

		AccountShortcut acs = new AccountShortcut();
		acs.setTradingID(lot.getTradingId());
		acs.setTradingName(lot.getName());

		isNeedRefresh = true;
		// cachedListA is only appended to here. A snapshot clears it before parsing.
		TradingTableRegistry.cachedListA.add(input);
	    }

	}

	// An empty snapshot leaves the cleared tables empty and starts no refresh.
	if (isSnapshot && accountVec.size() > 0) {
	    this.dispatcher.tradingContext.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).insertRows(accountVec);
	}

	final long duration = System.nanoTime();
	// TimeUnit.convert truncates, so a run of 1.9 seconds logs 1.
	this.dispatcher.log.info("DATA_ACCOUNT_END_" + TimeUnit.SECONDS.convert(duration - now, TimeUnit.NANOSECONDS));
	// The shortcut reload runs off the handler thread, so handle returns without waiting. The
	// reload reads the connection's user name when it runs.
	if (isNeedRefresh) {
	    Runnable r = new RefreshTask(this);
	    new Thread(r).start();
	}

    }

}
