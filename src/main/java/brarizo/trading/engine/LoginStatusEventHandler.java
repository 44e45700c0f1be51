/*
 * Forwards the login status string carried by the event to each listener registered in the trading
 * context, after logging it.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class LoginStatusEventHandler extends EventHandler {
	final TradingEventDispatcher dispatcher;

	LoginStatusEventHandler(TradingEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void handle(EventMessage e) {
		// Each listener must be a TableView and the status value a String, or the casts in the
		// loop throw ClassCastException.
		dispatcher.log.info((new StringBuilder()).append("execute EVENT_LOGINSTATUS ").append(e.getFields().get(
				TradingEventDispatcher.LOGIN_STATUS_KEY)).toString());

		// Every registered listener receives hidePanel with the login status string, in
		// registration order.
		for (int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
			((TableView) dispatcher.tradingContext.getListeners().elementAt(i)).hidePanel((String) e.getFields().get(
					TradingEventDispatcher.LOGIN_STATUS_KEY));
		}
	}
}
