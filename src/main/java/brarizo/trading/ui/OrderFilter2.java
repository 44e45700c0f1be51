/*
 * Decides which orders an order table shows by testing each Order against the named FilterRule
 * entries in the inherited filterRules map. acceptsRow takes the Order from the RowCell in column
 * 0 of a TableModel row, while accepts casts a DataRow straight to Order; both then run the same
 * chain. The chain checks account, stock, mapped BOS, status, trade number, board, price and
 * market id, then branch, entry-by and taker. Every key the chain reads must be in filterRules
 * before either method is called.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Order;

import java.awt.Component;

import javax.swing.table.TableModel;

/**
 * Order table filter. A row passes only when every rule in filterRules matches. A missing key
 * throws, and the row is then rejected.
 */
public class OrderFilter2 extends OrderFilter {
	public OrderFilter2(Component component) {
		super(component);
	}

	@Override
	public boolean acceptsRow(TableModel model, int row) {
		boolean accepted = false;

		try {
			// Column 0 holds a RowCell whose source is the Order.
			Order order = (Order) ((RowCell) model.getValueAt(row, 0)).getSource();
			// The && chain short-circuits, so later rules run only after earlier ones pass. The
			// taker and user values are turned into strings, so a null value in either rule throws
			// and rejects the row.
			if (((FilterRule) this.filterRules.get("account")).matches(order.getTradingId()) && ((FilterRule) this.filterRules.get("stock")).matches(order.getStock())
					&& ((FilterRule) this.filterRules.get("bos")).matches(this.mapBos(order.getBOS()))
					&& ((FilterRule) this.filterRules.get("status")).matches(order.getStatus()) && ((FilterRule) this.filterRules.get("tradeno")).matches(order.getTradeNo())
					&& ((FilterRule) this.filterRules.get("board")).matches(order.getBoard()) && ((FilterRule) this.filterRules.get("price")).matches(order.getPrice())
					&& ((FilterRule) this.filterRules.get("marketid")).matches(order.getMarketOrderId())
					&& this.matchesBranch(order, ((FilterRule) this.filterRules.get("branchid")).getValue()) && this.matchesEntryBy(order, ((FilterRule) this.filterRules.get("entryby")).getValue())
					&& this.matchesTakerFilter(((FilterRule) this.filterRules.get("taker")).getValue().toString(), ((FilterRule) this.filterRules.get("user")).getValue().toString(), order)) {
				accepted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Order failedOrder;
			if (model != null) {
				failedOrder = (Order) ((RowCell) model.getValueAt(row, 0)).getSource();
			}
		}

		return accepted;
	}

	/**
	 * BOS "M" is treated as "1", so a "1" filter also accepts "M" orders. A null BOS throws, and
	 * the caller rejects the row.
	 */
	private Object mapBos(String bos) {
		return !bos.contentEquals("1") && !bos.contentEquals("M") ? bos : "1";
	}

	private void logFilters() {
		this.filterRules.keySet().forEach((key) -> {
			FilterRule rule = (FilterRule) this.filterRules.get(key);
		});
	}

	@Override
	public boolean matchesBranch(Order order, Object branch) {
		// A null branch rule turns branch filtering off. Once a rule is set, an order with a null
		// branch id fails even when the rule is "all". Otherwise an empty rule or "all" in any
		// case passes every order, and "01" passes only branch id "01".
		if (branch == null) {
			return true;
		} else if (order == null) {
			return false;
		} else if (order.getBranchId() == null) {
			return false;
		} else if (!branch.toString().isEmpty() && !branch.toString().toLowerCase().equals("all")) {
			return order.getBranchId().equals(branch.toString());
		} else {
			return true;
		}
	}

	@Override
	boolean matchesEntryBy(Order order, Object entryBy) {
		// A null or empty rule passes every order. The comparison ignores case, so rule "abc"
		// matches entry-by "ABC". A null entry-by on the order throws here and the calling chain
		// rejects the row.
		if (entryBy != null) {
			String text = entryBy.toString();
			return text.isEmpty() ? true : order.getEntryBy().toLowerCase().equals(text.toLowerCase());
		} else {
			return true;
		}
	}

	@Override
	boolean matchesTakerFilter(String taker, String user, Order order) {
		// Code "5" keeps orders whose isgtc is "1", and "6" keeps those whose entry terminal
		// contains "advance" in any case. Code "1" keeps orders the user entered, amended or
		// withdrew. Code "2" keeps orders another user entered, or amended or withdrew under a
		// non-empty other name. Other codes keep all orders, and so does a caught exception.
		boolean matches = true;

		try {
			if (taker.contentEquals("5")) {
				matches = order.getIsgtc() != null && order.getIsgtc().contentEquals("1");
			} else if (taker.contentEquals("6")) {
				matches = order.getEntryTerminal() != null && order.getEntryTerminal().toLowerCase().contains("advance");
			} else if (taker.contentEquals("2")) {
				matches = !order.getEntryBy().equals(user) || !order.getAmendBy().equals("") && !order.getAmendBy().equals(user) || !order.getWithdrawBy().equals("") && !order.getWithdrawBy().equals(user);
			} else if (taker.contentEquals("1")) {
				matches = order.getEntryBy().equals(user) || order.getAmendBy().equals(user) || order.getWithdrawBy().equals(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return matches;
	}

	@Override
	boolean matchesUserFilter(String mode, String user, Order order) {
		// Mode "0" repeats taker code "1" and mode "1" repeats code "2". Any other mode, or an
		// exception, keeps the order.
		boolean matches = true;

		try {
			if (mode.equals("0")) {
				matches = order.getEntryBy().equals(user) || order.getAmendBy().equals(user) || order.getWithdrawBy().equals(user);
			} else if (mode.equals("1")) {
				matches = !order.getEntryBy().equals(user) || !order.getAmendBy().equals("") && !order.getAmendBy().equals(user) || !order.getWithdrawBy().equals("") && !order.getWithdrawBy().equals(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return matches;
	}

	@Override
	boolean hasTrade(Order order) {
		boolean traded = false;
		// Only trade number "0" counts as untraded, so "00" or "" count as traded.
		if (!order.getTradeNo().equals("0")) {
			traded = true;
		}

		return traded;
	}

	@Override
	public boolean accepts(DataRow dataRow) {
		boolean accepted = false;

		try {
			// A DataRow that is not an Order throws ClassCastException here, so the row is
			// rejected.
			Order order = (Order) dataRow;
			if (((FilterRule) this.filterRules.get("account")).matches(order.getTradingId()) && ((FilterRule) this.filterRules.get("stock")).matches(order.getStock()) && ((FilterRule) this.filterRules.get("bos")).matches(this.mapBos(order.getBOS())) && ((FilterRule) this.filterRules.get("status")).matches(order.getStatus()) && ((FilterRule) this.filterRules.get("tradeno")).matches(order.getTradeNo()) && ((FilterRule) this.filterRules.get("board")).matches(order.getBoard()) && ((FilterRule) this.filterRules.get("price")).matches(order.getPrice()) && ((FilterRule) this.filterRules.get("marketid")).matches(order.getMarketOrderId()) && this.matchesBranch(order, ((FilterRule) this.filterRules.get("branchid")).getValue()) && this.matchesEntryBy(order, ((FilterRule) this.filterRules.get("entryby")).getValue()) && this.matchesTakerFilter(((FilterRule) this.filterRules.get("taker")).getValue().toString(), ((FilterRule) this.filterRules.get("user")).getValue().toString(), order)) {
				accepted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return accepted;
	}
}
