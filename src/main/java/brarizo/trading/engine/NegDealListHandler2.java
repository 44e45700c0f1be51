/*
 * Rebuilds the NEG_DEAL panel from a JSON payload. It first dispatches the reply event named in
 * the request with the branch, then clears the panel and fires a data-changed notice. It then
 * inflates or reads the bytes, maps each array object to a NegDealList, calls calculate and
 * upserts the row. The final log reports the panel's row count whether or not a payload came.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.NegDealList;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class NegDealListHandler2 extends EventHandler {

    final TradingEventDispatcher dispatcher;

    NegDealListHandler2(final TradingEventDispatcher dispatcher) {
	this.dispatcher = dispatcher;
    }

    @Override
    public void handle(final EventMessage event) {
	this.dispatcher.log.info("execute EVENT_DATANEGDEALLIST");
	final String quote = (String) event.getField(TradingEventDispatcher.PARAM_REPLY_EVENT);
	final String branch = (String) event.getField(TradingEventDispatcher.PARAM_BRANCH);
	final byte[] sdata = (byte[]) event.getField(TradingEventDispatcher.PARAM_DATA);
	// Payloads count as compressed unless the event carries an explicit compressed flag of false.
	boolean compress = true;
	if (event.hasField(TradingEventDispatcher.PARAM_COMPRESSED)) {
	    compress = (Boolean) event.getField(TradingEventDispatcher.PARAM_COMPRESSED);
	}
	final Map<String, Object> map = new HashMap<>(1);
	map.put(TradingEventDispatcher.PARAM_BRANCH, branch);
	// The reply is sent before parsing, so it goes out even if the payload is null or fails to
	// parse.
	final EventMessage em = new EventMessage(quote, map);
	this.dispatcher.tradingContext.getEventDispatcher().dispatch(em);
	// Without a payload the panel keeps its current rows. With one, every row is dropped first, so
	// each payload fully replaces the panel's contents.
	if (sdata != null) {
	    this.dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.NEG_DEAL_KEY).clearRows();
	    // Listeners see the empty panel before the new rows are added back one by one.
	    this.dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.NEG_DEAL_KEY).fireDataChanged();
	    String lotstring = "";
	    if (compress) {
		lotstring = new String(TradeUtils.inflate(sdata));
	    } else {
		lotstring = new String(sdata);
	    }
	    final JSONArray arrObject = (JSONArray) JSONValue.parse(lotstring);
	    final int size = arrObject.size();
	    for (int i = 0; i < size; i++) {
		final JSONObject obj = (JSONObject) arrObject.get(i);
		final NegDealList neg = new NegDealList();
		// marketorderid is required: a missing key throws, stops the rest of the batch and leaves
		// the panel partly filled.
		neg.setMarketOrderID(obj.get("marketorderid").toString());
		// marketref may be absent, and in that case it is stored as an empty string.
		Object o = obj.get("marketref");
		if (o == null) {
		    o = "";
		}
		neg.setMarketRef(o.toString());
		neg.setIsAdvertising(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("isadvertising")));
		neg.setOriginalOrderID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("originalorderid")));

		neg.setUserID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("userid")));
		neg.setBrokerID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("brokerid")));
		neg.setOrderDate(TradingEventDispatcher.parseDateTime(this.dispatcher, obj.get("orderdate")));
		neg.setStatusID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("statusid")));
		neg.setInvType(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("invtype")));
		neg.setSecID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("secid")));
		neg.setBrdID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("brdid")));
		neg.setSecurityID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("securityid")));
		neg.setBuySell(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("buyorsell")));
		neg.setVolume(TradingEventDispatcher.toDouble(this.dispatcher, obj.get("volume")));
		neg.setPrice(TradingEventDispatcher.toDouble(this.dispatcher, obj.get("price")));
		neg.setBalance(TradingEventDispatcher.toDouble(this.dispatcher, obj.get("balance")));
		neg.setOrdType(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("ordtype")));
		neg.setOrderType(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("ordertype")));
		neg.setTradeDate(TradingEventDispatcher.parseDateTime(this.dispatcher, obj.get("tradedate")));
		neg.setNote(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("note")));
		neg.setContraBrokerID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("contrabrokerid")));
		neg.setContraUserID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("contrauserid")));
		neg.setComplianceID(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("complianceid")));
		// The settle date is read as text first and converted only when non-empty, so a missing or
		// blank value leaves the deal's settle date unset.
		final String settleDate = TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("settledate"));
		neg.setSettleType(TradingEventDispatcher.parseDateOnly(this.dispatcher, obj.get("settletype")));
		if (settleDate != null && !settleDate.isEmpty()) {
		    neg.setSettleDate(TradingEventDispatcher.parseDateTime(this.dispatcher, settleDate));
		}
		// Derived values are computed before the row is upserted, so the panel shows them at once.
		neg.calculate();
		this.dispatcher.tradingContext.getTables().getPanel(TradingTableRegistry.NEG_DEAL_KEY)
			.upsertRow(neg, false, false);
	    }
	}
	// Because this runs after the loop, the count includes rows kept from before when no payload
	// arrived.
	this.dispatcher.log.info("execute EVENT_DATANEGDEALLIST " + this.dispatcher.tradingContext.getTables()
		.getPanel(TradingTableRegistry.NEG_DEAL_KEY).getRowCount());

    }

}
