/*
 * Comparator whose compare casts both arguments to Order and delegates to compareOrders; with it,
 * a stable sort such as Collections.sort leaves the list in its original order.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.Comparator;

class OrderComparator implements Comparator {

    final OrderManager engine;

    OrderComparator(OrderManager e) {
        this.engine = e;
    }

    // all orders compare as equal
    public int compareOrders(Order h, Order h1) {
        return 0;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareOrders((Order)arg0, (Order)arg1);
    }
}
