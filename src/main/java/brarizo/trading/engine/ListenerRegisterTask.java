/*
 * Registers a trade listener. The current trades are copied into a new Vector while tradesByKey is
 * locked, that copy is passed to the listener, and then the listener is added to tradeListeners
 * under its key.
 */
package brarizo.trading.engine;

import java.util.Vector;

class ListenerRegisterTask implements Runnable {

    final OrderManager engine;
    final OrderListener listener;

    ListenerRegisterTask(OrderManager e, OrderListener l) {
        this.engine = e;
        this.listener = l;
    }

    @Override
    public void run() {
        Vector cache = new Vector();
        synchronized (engine.tradesByKey) {
            cache.addAll(engine.tradesByKey.values());
        }
        listener.setOrders(cache);
        engine.tradeListeners.put(listener.getKey(), listener);
    }
}
