/*
 * Predicate whose test returns false for every order, so filtering with it yields nothing; the
 * argument is still cast to Order.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.function.Predicate;

class RejectAllFilter implements Predicate {

    final OrderManager engine;

    RejectAllFilter(OrderManager e) {
        this.engine = e;
    }

    public boolean rejectAll(Order order) {
        return false;
    }

    public boolean test(Object e) {
        return rejectAll((Order)e);
    }
}
