/*
 * Registers an order listener under its key in orderListeners, optionally first giving it a copy
 * of every order in ordersById. Copying, delivery and registration all happen while ordersById is
 * locked.
 */
package brarizo.trading.engine;

import java.util.Vector;

class ListenerSwapTask implements Runnable {

    final OrderManager engine;
    final boolean sendExisting;
    final OrderListener listener;

    ListenerSwapTask(OrderManager e, boolean sendExisting, OrderListener l) {
        this.engine = e;
        this.sendExisting = sendExisting;
        this.listener = l;
    }

    @Override
    public void run() {
        Vector cache = new Vector();
        synchronized (engine.ordersById) {
            cache.addAll(engine.ordersById.values());
            // When sendExisting is false, the snapshot is still taken but not delivered.
            if (sendExisting) {
                listener.setOrders(cache);
            }
            engine.orderListeners.put(listener.getKey(), listener);
        }
    }
}
