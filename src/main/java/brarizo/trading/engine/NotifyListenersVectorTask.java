/*
 * Passes one Vector of orders to every listener in tradeListeners through setOrders. All listeners
 * receive the same Vector instance, and the map stays locked until the loop ends.
 */
package brarizo.trading.engine;

import java.util.Iterator;
import java.util.Vector;

class NotifyListenersVectorTask implements Runnable {

    final OrderManager engine;
    final Vector orders;

    NotifyListenersVectorTask(OrderManager e, Vector orders) {
        this.engine = e;
        this.orders = orders;
    }

    public void run() {

        synchronized (engine.tradeListeners) {
            Iterator i = engine.tradeListeners.keySet().iterator();
            while (i.hasNext()) {
                OrderListener l = (OrderListener) engine.tradeListeners.get(i.next());
                l.setOrders(orders);

            }
        }
    }
}
