package brarizo.trading.ui.speedorder;

import java.util.Vector;

import brarizo.trading.engine.OrderListener;
import brarizo.trading.model.Order;

/**
 * Order book listener of one order list panel. It keeps the orders the book hands it and tells,
 * through the panel's own filter, which orders the panel leaves out, so an export takes the same
 * orders as the list shows.
 */
public class OrderSummary implements OrderListener {

	final OrderPanel panel;
	final Vector orders = new Vector();

	public OrderSummary(OrderPanel panel) {
		this.panel = panel;
	}

	public void addOrder(Order order) {
		orders.add(order);
	}

	public void setOrders(Vector v) {
		orders.clear();
		orders.addAll(v);
	}

	public String getKey() {
		return panel.formCode;
	}

	public void clear() {
		orders.clear();
	}

	/** True when the panel's filter rejects the order; with no filter nothing is left out. */
	public boolean isFiltered(Order order) {
		return panel.orderFilter != null && !panel.orderFilter.accepts(order);
	}
}
