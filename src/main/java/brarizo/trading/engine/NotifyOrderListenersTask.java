/*
 * Pushes a single order to every listener in tradeListeners through addOrder, logging each
 * listener's class and key first. The map stays locked during the loop, and an exception from one
 * listener ends the loop before later listeners are reached.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.Iterator;

class NotifyOrderListenersTask implements Runnable {

    final OrderManager engine;
    final Order order;

    NotifyOrderListenersTask(OrderManager e, Order t) {
        this.engine = e;
        this.order = t;
    }

    public void run() {
        synchronized (engine.tradeListeners) {
            Iterator i = engine.tradeListeners.keySet().iterator();
            while (i.hasNext()) {
                OrderListener l = (OrderListener) engine.tradeListeners.get(i.next());
                engine.log.info("refresh.tradelistener.class=" + l.getClass() + ":"+l.getKey());
                l.addOrder(order);
            }
        }
    }
}
