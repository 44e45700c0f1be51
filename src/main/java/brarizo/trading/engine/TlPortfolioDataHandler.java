/*
 * Handles the TL portfolio event by expanding the payload when it is compressed, which is the
 * default, then parsing it as a single JSON object and logging it. Nothing is stored in any table
 * and no follow-up event is dispatched. A null payload only produces a log line.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class TlPortfolioDataHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    TlPortfolioDataHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    // TL DATAPORTFOLIO EVENT
    @Override
    public void handle(EventMessage p) {
        byte[] data = (byte[]) p.getField(TradingEventDispatcher.BYTES_KEY);
        boolean compress = true;

        if (p.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
            compress = ((Boolean) p.getField(TradingEventDispatcher.COMPRESSED_KEY)).booleanValue();
        }

        this.dispatcher.log.info("execute EVENT_DATATLPORTFOLIO isclear ");

        if (data != null) {
            String jsonstr = "";

            if (compress) {
                jsonstr = new String(TradeUtils.inflate(data));
            } else {
                jsonstr = new String(data);
            }
            // The cast expects a JSON object here, not the JSON array that PortfolioDataHandler
            // reads.
            JSONObject response = (JSONObject) JSONValue.parse(jsonstr);
            this.dispatcher.log.info("response " + response);
        } else {
            this.dispatcher.log.info("data null");
        }
    }
}
