/*
 * Pushes a single order to every listener in orderListeners through addOrder while that map is
 * locked; an exception thrown by a listener stops the loop, so later listeners miss the order.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.Iterator;

class NotifyOrderTask implements Runnable {

    final OrderManager engine;
    final Order order;

    NotifyOrderTask(OrderManager e, Order t) {
        this.engine = e;
        this.order = t;
    }

    @Override
    public void run() {
        synchronized (engine.orderListeners) {
            Iterator i = engine.orderListeners.keySet().iterator();
            while (i.hasNext()) {
                OrderListener l = (OrderListener) engine.orderListeners.get(i.next());
                l.addOrder(order);
            }
        }
    }
}
