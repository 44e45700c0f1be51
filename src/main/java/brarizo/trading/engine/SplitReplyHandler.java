/*
 * Reads a JSON document from tag 58 of a quickfix message and hands its "reply" object to the
 * dispatcher's onRefreshResponse.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import quickfix.Message;

class SplitReplyHandler extends EventHandler {
    final TradingEventDispatcher dispatcher;

    SplitReplyHandler(final TradingEventDispatcher dispatcher) {
	this.dispatcher = dispatcher;
    }

    @Override
    public void handle(final EventMessage event) {
	this.dispatcher.log.info(
		"execute EVENT_RECEIVESPLITREQ " + event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE).toString());
	// A missing tag or text that is not a JSON object throws and is only logged. A missing "reply"
	// key passes null on.
	try {
	    final JSONObject obj = (JSONObject) JSONValue
		    .parse(((Message) event.getFields().get(TradingEventDispatcher.PARAM_MESSAGE)).getString(58));
	    final JSONObject reply = (JSONObject) obj.get("reply");
	    this.dispatcher.onRefreshResponse(reply);
	} catch (final Exception e) {
	    this.dispatcher.log.warn(TradeUtils.stackTraceToString(e));
	}

    }
}
