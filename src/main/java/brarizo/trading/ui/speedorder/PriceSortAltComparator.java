/*
 * Sorts SpeedOrder objects by price, highest first, by swapping the arguments to compareTo; prices
 * 100 and 120 sort as 120 then 100. Elements must be SpeedOrders with non-null prices.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.util.Comparator;

class PriceSortAltComparator implements Comparator {
    final SpeedOrderPanel owner;

    PriceSortAltComparator(SpeedOrderPanel owner) {
        this.owner = owner;
    }
    // descending by price
    public int comparePrices(SpeedOrder left, SpeedOrder right) {
        return right.getPrice().compareTo(left.getPrice());
    }

    public int compare(Object leftObject, Object rightObject) {
        SpeedOrder left = (SpeedOrder)leftObject;
        SpeedOrder right = (SpeedOrder)rightObject;
        return comparePrices(left, right);
    }
}
