/*
 * Parses a JSON array of trading limits from the message payload and upserts one limit row per
 * element into the limit table. A payload that is missing or contains the text "error" anywhere is
 * ignored.
 */
package brarizo.trading.engine.handlers;

import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradingContext;
import brarizo.trading.engine.TradingEventDispatcher;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.TradingLimitFix5;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class LimitJsonHandler extends AbstractResponseHandler {

	public LimitJsonHandler(TradingContext context) {
		super(context);
	}

	@Override
	public void handle(EventMessage msg) {
		byte[] ba = (byte[]) msg.getFields().get(TradingEventDispatcher.PAYLOAD_KEY);
		String data = ba == null ? null : new String(ba);

		log.info("data "+data);
		try {
			
			if (data == null || data.contains("error"))
				return;
			// A payload that is not a JSON array makes the cast or the size call throw, which the
			// outer catch handles.
			JSONArray api = (JSONArray) JSONValue.parse(data);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
			for (int i = 0; i < api.size(); i++) {
				JSONObject jsonTemp = (JSONObject) api.get(i);
				log.info("obj "+jsonTemp.toString());
				String brokerId = (String) jsonTemp.get("brokerid");
				Double amtValue = 0d;
				try {  
					// json-simple gives a Long for whole numbers, so this cast fails and the
					// fallback converts it; for example 500 becomes 500.0.
					amtValue = (Double) jsonTemp.get("amt_value");
				} catch(Exception e) {
					// the value may be parsed as a Long
					amtValue = (double)(Long) jsonTemp.get("amt_value");
				}
				// A timestamp that does not match the pattern throws, and the outer catch ends the
				// loop; rows from earlier elements stay upserted.
				Date updateDate = formatter.parse((String) jsonTemp.get("updatedate"));
				String posReqId = (String) jsonTemp.get("pos_reqid");
				String amtType = (String) jsonTemp.get("amt_type");

				TradingLimitFix5 fix5 = new TradingLimitFix5();
				fix5.setAmtType(amtType);
				fix5.setAmtValue(amtValue);
				fix5.setBrokerId(brokerId);
				fix5.setPosReqId(posReqId);
				fix5.setUpdateDate(updateDate);

				context.getTables().getRowTable(TradingTableRegistry.TRADING_LIMIT_FIX5_KEY).upsertRow(fix5, false, false);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
