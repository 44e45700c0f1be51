/*
 * Sorts Order objects by ascending update date, using the dates' own compareTo, wherever a raw
 * Comparator is required.
 */
package brarizo.trading.history;

import brarizo.trading.model.Order;

import java.util.Comparator;

class OrderUpdateDateComparator implements Comparator {

	final OrderHistoryPanel owner;

	OrderUpdateDateComparator(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	public int compareByUpdateDate(Order o1, Order o2) {
		return o1.getUpdateDate().compareTo(o2.getUpdateDate());
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments are cast, so anything other than an Order throws ClassCastException. A
		// null update date on o1 throws NullPointerException.
		return compareByUpdateDate((Order) o1, (Order) o2);
	}
}
