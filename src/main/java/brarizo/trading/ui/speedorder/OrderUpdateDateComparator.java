package brarizo.trading.ui.speedorder;

import brarizo.trading.model.Order;

import java.util.Comparator;

/**
 * Sorts by update date in ascending order, oldest first.
 */
class OrderUpdateDateComparator implements Comparator {

	final OrderPanel owner;

	OrderUpdateDateComparator(OrderPanel orderpanel) {
		owner = orderpanel;
	}

	/**
	 * A null update date on the left side throws; a non-Order argument fails the cast in compare.
	 */
	public int compareByUpdateDate(Order order, Order order1) {
		return order.getUpdateDate().compareTo(order1.getUpdateDate());
	}

	public int compare(Object obj, Object obj1) {
		return compareByUpdateDate((Order) obj, (Order) obj1);
	}
}
