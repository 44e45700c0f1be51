package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

/**
 * Forwards the user and password fields to the connection's connectAndLogin. Only the event
 * name is logged, never the credentials.
 */
class LoginHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    LoginHandler(final TradingEventDispatcher dispatcher) {
	this.dispatcher = dispatcher;
    }

    @Override
    public void handle(final EventMessage event) {
	this.dispatcher.log.info("execute EVENT_LOGIN");
	this.dispatcher.tradingContext.getConnection().connectAndLogin((String) event.getFields().get(TradingEventDispatcher.PARAM_USER),
		(String) event.getFields().get(TradingEventDispatcher.PARAM_PASSWORD));
    }

}
