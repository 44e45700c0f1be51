/*
 * Accepts an order when its trading id equals clid character for character, with no case folding;
 * the order's trading id must not be null.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.function.Predicate;

class TradingIdMatcher implements Predicate {

    final OrderManager engine;
    final String clid;

    TradingIdMatcher(OrderManager e, String clid) {
        this.engine = e;
        this.clid = clid;
    }

    public boolean matchesTradingId(Order order) {
        return order.getTradingId().contentEquals(clid);
    }

    public boolean test(Object e) {
        return matchesTradingId((Order) e);
    }
}
