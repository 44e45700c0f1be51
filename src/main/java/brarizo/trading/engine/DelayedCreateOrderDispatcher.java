/*
 * Moves delayed bulk order creation off the dispatching thread. Each event starts a new
 * DelayedCreateOrderTask thread, which reaches the connection through this handler's dispatcher.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;

class DelayedCreateOrderDispatcher extends EventHandler {

    final TradingEventDispatcher dispatcher;

    DelayedCreateOrderDispatcher(TradingEventDispatcher tradingEventDispatcher) {
        dispatcher = tradingEventDispatcher;
    }

    @Override
    public void handle(EventMessage eventmessage) {
        new Thread(new DelayedCreateOrderTask(this, eventmessage)).start();
    }
}
