/*
 * Worker thread that builds a withdraw confirmation for the panel's selected orders and keeps only
 * those whose state qualifies. If the user confirms, it withdraws them through the trading context
 * and then restores the row selection. One selected row and several rows take separate paths with
 * different checks and dialog text, and an NG-board check can end the whole run with an
 * access-denied message.
 */
package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import com.brarizo.ux.dialogs.AppUtils;

import java.util.Vector;

class WithdrawTask extends Thread {

	final WithdrawAction owner;

	WithdrawTask(WithdrawAction owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Only orders copied into ordersToWithdraw are withdrawn. If none qualify, no dialog appears and
	 * nothing happens.
	 */
	public void run() {
		Vector selectedOrders = owner.owner.getSelectedOrders();
		owner.owner.log.info("user selected withdraw from popup menu " + selectedOrders.size());
		StringBuffer stringbuffer = new StringBuffer("");
		Vector ordersToWithdraw = new Vector();
		// Zero selected orders takes the multi-row path, which finds nothing to withdraw, so no
		// dialog is shown.
		if (selectedOrders.size() == 1) {
			// With one row selected, the order is read from the table's selected row rather than
			// from selectedOrders.
			Order order = (Order) owner.owner.table.getRowObject(owner.owner.table.getSelectedRow());
			if (order == null) {
				AppUtils.showMessage("Please select order to withdraw", owner.owner.skinForm);
				return;
			}
			// An NG order with advertising flag 0 is refused unless the panel's negDealAction is
			// enabled.
			if (order.getBoard().equals("NG") && order.getIsAdvertising().contentEquals("0") && !owner.owner.negDealAction.isEnabled()) {
				AppUtils.showMessage("access denied, please contact your helpdesk", owner.owner.skinForm);
				return;
			}
			owner.owner.log.info("open withdraw dialog for confirmation, orderid: " + order.getId() + " with status "
					+ order.getStatus() + " " + order.getIsBasketOrder() + " " + order.getNeedApproved());
			// Because && binds tighter than ||, status O or P qualifies on its own, while status o
			// qualifies only for a basket order or one that needs approval.
			if (order.getStatus().equals("O") || order.getStatus().equals("P")
					|| order.getStatus().equals("o")
					&& (order.getIsBasketOrder().equals("1") || order.getNeedApproved().intValue() == 1)) {
				stringbuffer.append("are you sure want to withdraw this order?\n");
				stringbuffer.append(owner.owner.describeOrder(order));
				ordersToWithdraw.add(order);
			} else if (order.getNeedApproved().intValue() == 1 && order.getApprovedStatus().equals("0")) {
				stringbuffer.append("are you sure want to withdraw this order?\n");
				stringbuffer.append(owner.owner.describeOrder(order));
				ordersToWithdraw.add(order);
			}
		} else {
			owner.owner.log.info("open withdraw dialog for confirmation, for multiple withdraw (more than 1 row) "
					+ selectedOrders.size());
			if (selectedOrders.size() <= 20)
				stringbuffer.append("are you sure want to withdraw these order?\n");
			for (int i = 0; i < selectedOrders.size(); i++) {
				Order order1 = (Order) selectedOrders.elementAt(i);
				// A single refused NG order ends the run before any dialog, even if other orders
				// qualify.
				if (order1.getBoard().equals("NG") && order1.getIsAdvertising().contentEquals("0") && !owner.owner.negDealAction.isEnabled()) {
					AppUtils.showMessage("access denied, please contact your helpdesk", owner.owner.skinForm);
					return;
				}
				// This uses the same precedence as the single-row test but has no approval
				// fallback, so status W with approval pending is not added here.
				if (order1.getStatus().equals("O") ||
						order1.getStatus().equals("P") ||
						order1.getStatus().equals("o") && (order1.getIsBasketOrder().equals("1") || order1.getNeedApproved().intValue() == 1)) {
					// Only 20 rows or fewer are listed; above that the dialog shows the count.
					if (selectedOrders.size() <= 20)
						stringbuffer = stringbuffer.append(owner.owner.describeOrder(order1));
					ordersToWithdraw.add(order1);
				}
			}
			// For example, 25 selected orders with 18 qualifying gives only the line asking about
			// 18 records, with no order details.
			if (selectedOrders.size() > 20)
				stringbuffer.append("are you sure want to withdraw all selected order ("
						+ ordersToWithdraw.size() + " records) ?\n");
		}
		if (ordersToWithdraw.size() > 0) {
			int confirmResult = TradeUtils.showYesNoDialog(owner.owner.skinForm,
					"Withdraw Order", stringbuffer.toString(),
					0);
			// Only a result of 0 counts as confirmation; any other result withdraws nothing.
			if (confirmResult == 0) {
				((BrariZoContext) owner.owner.appContext).getTradingContext().withdrawOrders(ordersToWithdraw);
				try {
					// The selected row index is applied again. When the table has exactly one row,
					// row 0 is selected, and a negative index selects nothing. Any exception here
					// is caught and ignored.
					int k = owner.owner.table.getSelectedRow();
					if (owner.owner.table.getTable().getRowCount() == 1) {
						k = 0;
					}
					if (k >= 0) {
						owner.owner.table.getTable().setRowSelectionInterval(k, k);
					}
				} catch (Exception exception) {
				}
			}
		}
	}

}
