/*
 * Asks the trading connection to reconnect, passing the value under RECONNECT_FIELD, which must be
 * an Integer or the cast fails.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class ReconnectEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	ReconnectEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		dispatcher.log.info("execute EVENT_RECONNECT");

		dispatcher.tradingContext.getConnection().reconnect(
				((Integer) e.getFields().get(TradingEventDispatcher.RECONNECT_FIELD)).intValue());
	}
}
