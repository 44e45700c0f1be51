/*
 * Predicate that keeps orders whose trading id equals acid exactly and case-sensitively; an
 * argument that is not an Order fails the cast in test.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.function.Predicate;

class TradingIdFilter implements Predicate {

    final OrderManager engine;
    final String acid;

    TradingIdFilter(OrderManager e, String acid) {
        this.engine = e;
        this.acid = acid;
    }

    public boolean matchesTradingId(Order order) {
        return  order.getTradingId().contentEquals(acid);
    }

    public boolean test(Object e) {
        return matchesTradingId((Order)e);
    }
}
