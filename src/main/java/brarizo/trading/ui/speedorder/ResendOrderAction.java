/*
 * Resends the selected orders whose status is "8" or "R" after one confirmation. The whole request
 * is refused if any selected row is an NG non-advertising order while panel.negDealAction is
 * disabled. The confirmation text comes from panel.describeOrder. On Yes, fresh orders are made
 * with panel.buildNewOrder. One order goes straight to sendOrder; several are inserted into the
 * order store, sent together with sendOrders, and then the store is refreshed. Afterwards the
 * table selection is restored.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

class ResendOrderAction extends AbstractAction
{

	final OrderPanel panel;
	
	ResendOrderAction(OrderPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.log.info("user selected popup");
		try {
			Vector result = panel.getSelectedOrders();
			panel.log.info("user selected resend from popup menu " + result.size());
			StringBuffer desc = new StringBuffer("");
			if (result.size() == 1) {
				// In the single case the order is read again from the table's selected row instead
				// of from result.
				Order o = (Order) panel.table.getRowObject(panel.table.getSelectedRow());
				if (o != null) {
						// check if this NG order, if NG, then board = NG
					if (o.getBoard().equals("NG") && o.getIsAdvertising().contentEquals("0") && !panel.negDealAction.isEnabled()) {
						AppUtils.showMessage("access denied, please contact your helpdesk", panel.skinForm);
						return;
					}
					panel.log.info("open resend dialog for confirmation, orderid: " + o.getId() + " with status " + o.getStatus());
					// Orders in other statuses add no text, so the dialog still opens but with
					// only its title.
					if (o.getStatus().equals("8") || o.getStatus().equals("R")) {
					   //show Order id with name to be resent  									 
						desc.append("are you sure want to resend this order?\n");
						desc.append(panel.describeOrder(o));
					}
				} else {
					AppUtils.showMessage("Please select order to resend", panel.skinForm);
					return;
				}
			} else
			{
				panel.log.info("open resend dialog for confirmation, for multiple resend (more than 1 row)");
				// The NG access check runs for every row; above 20 rows only the count is shown.
				for (int i = 0; i < result.size(); i++) {
					Order o = (Order) result.elementAt(i);
					if (o.getBoard().equals("NG") && o.getIsAdvertising().contentEquals("0") && !panel.negDealAction.isEnabled()) {
						AppUtils.showMessage("access denied, please contact your helpdesk", panel.skinForm);
						return;
					}
				}
				if (result.size() > 20)
					desc.append("are you sure want to resend all selected order (" + result.size() + " records) ?\n");
				else {
					desc.append("are you sure want to resend these order?\n");
					for (int i = 0; i < result.size(); i++) {
						Order o = (Order) result.elementAt(i);
						if (o.getStatus().equals("8") || o.getStatus().equals("R")) {
							desc.append(panel.describeOrder(o));
						}
					}
				}
			}
			// Only a result of 0 counts as Yes; anything else leaves all orders untouched.
			if (TradeUtils.showYesNoDialog(
					panel.skinForm,
					"Resend Order",
					desc.toString(),
					1)
					== 0) {
				if (result.size() == 1) {
					Order o = (Order) panel.table.getRowObject(panel.table.getSelectedRow());
					
					// The new order is built before the status check, so one is made even when
					// nothing is sent.
					Order newOrder = panel.buildNewOrder(o);
					panel.log.info(newOrder.getStatus());
					if (o.getStatus().equals("8") || o.getStatus().equals("R")) {
						((BrariZoContext) panel.appContext).getTradingContext().sendOrder(newOrder, Boolean.valueOf(false));
					}
				} else
					if (result.size() > 1) {
						// The vector is sized for the whole selection, but only rows with status 8
						// or R are added. It is inserted and sent even if it ends up empty.
						Vector vecOrders = new Vector(result.size());
						for (int i = 0; i < result.size(); i++) {
							Order o = (Order) result.elementAt(i);
							Order newOrder = panel.buildNewOrder(o);
							if (o.getStatus().equals("8") || o.getStatus().equals("R")) {
								vecOrders.addElement(newOrder);
							}
						}
						((BrariZoContext) panel.appContext).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).insertRows(vecOrders);
						((BrariZoContext) panel.appContext).getTradingContext().sendOrders(vecOrders, Boolean.valueOf(false));
						((BrariZoContext) panel.appContext).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
					}
				try {
					// A table holding a single row gets row 0 selected even when nothing was
					// selected. Exceptions here are swallowed, so a selection problem never shows
					// the failure message below.
					int r = panel.table.getSelectedRow();
					int rowcount = panel.table.getTable().getRowCount(); 
					if(rowcount == 1)
					{
						r = 0 ; 
					}
					if (r >=0)
					panel.table.getTable().setRowSelectionInterval(r, r);
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
			// Any earlier exception prints its trace and asks the user to try again.
			ex.printStackTrace();
			TradeUtils.stackTraceToString(ex);
			AppUtils.showMessage("failed to resend order, please try again", panel.skinForm);
		}
	}
}
