/*
 * Handles an account instrument event: it first dispatches a new event named by the message's
 * target key, carrying only the target value, then decodes the optional payload, inflating it when
 * the compressed flag is set. Each payload line maps a trading id to an instrument code, which is
 * written into the cached account, its account-table row, its matching combo and the id-to-code
 * cache.
 */
package brarizo.trading.engine.handlers;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountCombo;

import java.util.HashMap;

/**
 * Updates the instrCode of cached trading accounts.
 */
public class AccountLpHandler extends EventHandler {

	public AccountLpHandler(TradingContext dispatcher) {
		super(dispatcher);
		
	}

	@Override
	public void handle(EventMessage msg) {
		String key = (String) msg.getField(TradingEventDispatcher.TARGET_EVENT_KEY);
		String value = (String) msg.getField(TradingEventDispatcher.TARGET_VALUE_KEY);
		((Boolean) msg.getField(TradingEventDispatcher.FLAG_KEY)).booleanValue();
		byte[] ba = (byte[]) msg.getField(TradingEventDispatcher.PAYLOAD_KEY);
		
		boolean compress = false;
		if (msg.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			compress = ((Boolean) msg.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
		}

		HashMap fieldMap = new HashMap(1);
		fieldMap.put(TradingEventDispatcher.TARGET_VALUE_KEY, value);
		
		context.getEventDispatcher().dispatch(new EventMessage(key, fieldMap));

		if (ba != null) {
			String json = "";
			

			if (compress)
				json = new String(TradeUtils.inflate(ba));
			else
				json = new String(ba);

			logger.info("execute DataAccountLP data = " + json + ":" + compress);

			// Cleared before rebuilding, so after a payload only listed ids that have a cached
			// account remain here; an empty payload leaves it empty.
			TradingTableRegistry.cachedHashB.clear();

			// each line is "tradingId|instrCode"
			if (!json.isEmpty()) {
				String sn[] = json.split("\n");

				for (int i = 0; i < sn.length; i++) {
					if (sn[i].isEmpty())
						continue;
					// Each non-empty line needs a '|', or s[1] throws; for example
					// "T1|X9\n\nT2|Y3" gives two updates, with the blank line skipped.
					String s[] = sn[i].split("\\|");
					String tsid = s[0];
					String instrcode = s[1];
					Account act = (Account)TradingTableRegistry.cachedHashA.get(tsid);
					if (act != null) {
						act.setInstrCode(instrcode);
						context.getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).upsertRow(act, false, false);
						
						 AccountCombo combo = new AccountCombo(); combo.setTradingid(tsid);
						 // indexOf compares by AccountCombo equality against a combo holding only
						 // this id; a result of -1 means no combo is updated.
						 int bind = TradingTableRegistry.cachedListA.indexOf(combo); if(bind >= 0){
						 combo = (AccountCombo) TradingTableRegistry.cachedListA.get(bind);
						 combo.setInstrCode(instrcode); }
						 
						TradingTableRegistry.cachedHashA.put(tsid, act);
						TradingTableRegistry.cachedHashB.put(tsid, act.getInstrCode());
						
						logger.info("cb instrcode "+bind+":"+tsid+":"+instrcode+":"+act.getInstrCode());
					}

				}
			}

		} else {
			logger.info("execute DataAccountLP empty " + ba);
		}
	}
}
