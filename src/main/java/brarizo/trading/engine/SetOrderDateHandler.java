/*
 * Syncs the order ID generator's clock to SERVER_TIME, read as epoch milliseconds; a missing field
 * throws NullPointerException on unboxing.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

import java.util.Date;

class SetOrderDateHandler extends EventHandler {
	SetOrderDateHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	final TradingEventDispatcher dispatcher;
	@Override
	public void handle(EventMessage eventmessage) {
		OrderIDGenerator.syncClock(new Date(((Long) eventmessage.getFields().get(TradingEventDispatcher.SERVER_TIME)).longValue()));
	}
}
