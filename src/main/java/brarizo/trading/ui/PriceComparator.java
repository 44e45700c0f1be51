/*
 * Sorts aggregated price buckets by ascending price, so each group's rows reach the table cheapest
 * first, before the group's total row.
 */
package brarizo.trading.ui;

import brarizo.trading.model.OrderListExecuted;

import java.util.Comparator;

class PriceComparator implements Comparator {
    final ExecutedOrderLoader loader;

    PriceComparator(ExecutedOrderLoader loader) {
        this.loader = loader;
    }

    public int comparePrice(OrderListExecuted ord1, OrderListExecuted ord2) {
        return ord1.getPrice().compareTo(ord2.getPrice());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.comparePrice((OrderListExecuted) o1, (OrderListExecuted) o2);
    }
}
