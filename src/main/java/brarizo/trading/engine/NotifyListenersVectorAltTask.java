/*
 * Hands one Vector of orders to every listener in orderListeners through setOrders, holding that
 * map's lock for the whole loop; every listener receives the same Vector instance.
 */
package brarizo.trading.engine;

import java.util.Iterator;
import java.util.Vector;

class NotifyListenersVectorAltTask implements Runnable {

    final OrderManager engine;
    final Vector orders;

    NotifyListenersVectorAltTask(OrderManager e, Vector orders) {
        this.engine = e;
        this.orders = orders;
    }

    public void run() {
        synchronized (engine.orderListeners) {
            Iterator i = engine.orderListeners.keySet().iterator();
            while (i.hasNext()) {
                OrderListener l = (OrderListener) engine.orderListeners.get(i.next());
                l.setOrders(orders);

            }
        }
    }
}
