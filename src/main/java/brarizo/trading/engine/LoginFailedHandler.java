/*
 * Logs a failed login and passes the event's message text to showPanel on every registered
 * listener; each listener must be a TableView or the cast throws.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TableView;

class LoginFailedHandler extends EventHandler {

    final TradingEventDispatcher dispatcher;

    LoginFailedHandler(TradingEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handle(EventMessage ev) {
        dispatcher.log.info("execute EVENT_LOGINFAILED " + ev.getFields().get(TradingEventDispatcher.MESSAGE_FIELD));
        for (int i = 0; i < dispatcher.tradingContext.getListeners().size(); i++) {
            ((TableView) dispatcher.tradingContext.getListeners().elementAt(i)).showPanel((String) ev.getFields().get(TradingEventDispatcher.MESSAGE_FIELD));
        }
    }
}
