/*
 * Sorts Order objects by account id in case-sensitive String order, so each account's orders lie
 * together; any other element type fails with ClassCastException.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Order;

import java.util.Comparator;

class AccountIdComparator implements Comparator {
    final ExecutedOrderLoader loader;

    AccountIdComparator(ExecutedOrderLoader loader) {
        this.loader = loader;
    }

    public int compareAccountId(Order ord1, Order ord2) {
        return ord1.getAccId().compareTo(ord2.getAccId());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareAccountId((Order) o1, (Order) o2);
    }
}
