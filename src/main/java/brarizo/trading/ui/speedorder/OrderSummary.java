package brarizo.trading.ui.speedorder;

import java.util.Vector;

import javax.swing.SwingUtilities;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.OrderListener;
import brarizo.trading.model.Order;

/**
 * Order book listener of one order list panel. It keeps the orders the book hands it and tells,
 * through the panel's own filter, which orders the panel leaves out, so an export takes the same
 * orders as the list shows; on each change it fills the panel's count and open/done totals.
 */
public class OrderSummary implements OrderListener {

	final OrderPanel panel;
	final Vector orders = new Vector();

	public OrderSummary(OrderPanel panel) {
		this.panel = panel;
	}

	public void addOrder(Order order) {
		orders.add(order);
		refreshTotals();
	}

	public void setOrders(Vector v) {
		orders.clear();
		orders.addAll(v);
		refreshTotals();
	}

	public String getKey() {
		return panel.formCode;
	}

	public void clear() {
		orders.clear();
		refreshTotals();
	}

	/** True when the panel's filter rejects the order; with no filter nothing is left out. */
	public boolean isFiltered(Order order) {
		return panel.orderFilter != null && !panel.orderFilter.accepts(order);
	}

	/**
	 * Sums the book's orders the panel shows: open is the balance of O and P orders, done the
	 * matched part of P and M orders (as the order history's summary counts them); nett is buy
	 * less sell.
	 */
	void refreshTotals() {
		final double[] t = new double[9];
		for (Object o : ((BrariZoContext) panel.appContext).getTradingContext().getOrderManager().getOrderValues()) {
			Order order = (Order) o;
			if (isFiltered(order))
				continue;
			int sell = order.getBOS().equals("1") || order.getBOS().equals("M") ? 0 : 1;
			t[8]++;
			if (order.getStatus().equals("O") || order.getStatus().equals("P")) {
				t[sell] += order.getBalVol() * order.getPrice();
				t[2 + sell] += order.getBalLot();
			}
			if (order.getStatus().equals("P") || order.getStatus().equals("M")) {
				t[4 + sell] += order.getDoneVol() * order.getPrice();
				t[6 + sell] += order.getDoneLot();
			}
		}
		SwingUtilities.invokeLater(() -> {
			panel.countField.setValue(t[8]);
			panel.buyOpenValue.setValue(t[0]);
			panel.sellOpenValue.setValue(t[1]);
			panel.nettOpenValue.setValue(t[0] - t[1]);
			panel.buyOpenLot.setValue(t[2]);
			panel.sellOpenLot.setValue(t[3]);
			panel.nettOpenLot.setValue(t[2] - t[3]);
			panel.buyDoneValue.setValue(t[4]);
			panel.sellDoneValue.setValue(t[5]);
			panel.netDoneValue.setValue(t[4] - t[5]);
			panel.buyDoneLot.setValue(t[6]);
			panel.sellDoneLot.setValue(t[7]);
			panel.netDoneLot.setValue(t[6] - t[7]);
		});
	}
}
