/*
 * A stream predicate for TradeSummaryLoader that accepts every order when the panel's filter is
 * "%". Otherwise it accepts only orders whose trading id equals the filter exactly, case included.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Order;

import java.util.function.Predicate;

class TradingIdFilter2 implements Predicate<Order> {

    final TradeSummaryLoader loader;

    TradingIdFilter2(TradeSummaryLoader loader) {
        this.loader = loader;
    }

    public boolean matches(Order order) {
        if (loader.listener.panel.tradingIdFilter.contentEquals("%")) {
            return true;
        } else {
            return order.getTradingId().contentEquals(loader.listener.panel.tradingIdFilter);
        }
    }

    @Override
    public boolean test(Order order) {
        return matches(order);
    }
}
