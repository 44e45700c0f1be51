/*
 * Raw Comparator that orders Order objects by ascending update date, using the update date's own
 * compareTo.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.Order;

import java.util.Comparator;

class OrderUpdateDateComparator implements Comparator {

	final OrderPanel owner;

	OrderUpdateDateComparator(OrderPanel owner) {
		this.owner = owner;
	}

	public int compareByUpdateDate(Order left, Order right) {
		return left.getUpdateDate().compareTo(right.getUpdateDate());
	}

	/**
	 * Passing anything other than an Order throws ClassCastException from the cast.
	 */
	public int compare(Object left, Object right) {
		return compareByUpdateDate((Order) left, (Order) right);
	}
}
