/*
 * Reads the new session id from the event as a Long, stores its decimal text in the dispatcher's
 * statusText, and passes that same text to OrderIDGenerator.setBranchCode.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class SessionIdEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	SessionIdEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info("execute EVENT_NEWSESSIONID");

		dispatcher.statusText = "" + ((Long) e.getFields().get(TradingEventDispatcher.SESSION_ID_KEY)).longValue();
		OrderIDGenerator.setBranchCode(dispatcher.statusText);

		dispatcher.log.info("new SESSIONID after connect/reconnect: " + dispatcher.statusText);
	}
}
