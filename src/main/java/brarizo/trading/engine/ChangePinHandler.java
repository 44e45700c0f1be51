/*
 * Forwards the old and new PIN taken from the event fields to the connection's changePin call,
 * with no checks or local state change here.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class ChangePinHandler extends EventHandler {
	ChangePinHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		dispatcher.log.info("execute EVENT_CHGPIN ");
		dispatcher.tradingContext.getConnection().changePin((String) eventmessage.getFields().get(TradingEventDispatcher.OLD_PIN),
				(String) eventmessage.getFields().get(TradingEventDispatcher.NEW_PIN));
	}
}
