/*
 * Approves or rejects one selected order from the order popup. It runs only when
 * panel.approvedAction exists and is enabled and exactly one row is selected, and only for an
 * order with needApproved 1, isApproved 0 and approvedStatus "0". The user's choice in the
 * approval dialog is stored as approvedStatus "1" or "2". The row is then written back to the
 * order store, passed to approveOrder and the store is refreshed.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

class  ApproveOrderAction extends AbstractAction
{                          
	final OrderPanel panel;
	ApproveOrderAction(OrderPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.log.info("user selected approved menu popup");
		try {
			if (panel.approvedAction == null
				|| !panel.approvedAction.isEnabled()) {
				panel.log.info("cannot approved this order");
				return;
			}
			Vector orders = panel.getSelectedOrders();
			panel.log.info("user selected approved from popup menu " + orders.size());
			// No selection or several selected rows end here without any message.
			if (orders.size() !=1) return;
			Order order = (Order) orders.elementAt(0);
			if (order != null) {
				// _order and order are the same object, so the status and approver set through
				// _order are what approveOrder receives.
				Order _order = order;
				if (_order.getNeedApproved().intValue() == 1
					&& _order.getIsApproved().intValue() == 0
					&& _order.getApprovedStatus().equals("0"))
				{
					StringBuffer desc = new StringBuffer("");
					desc.append("are you sure want to approved this order?\n");
					desc.append(panel.describeOrder(_order));
					int i
						= TradeUtils.showApprovalDialog(
							panel.skinForm,
							"Approved Order",
							desc.toString(),
							TradingSetting.getConfirmOrderSetting().intValue());
					// Dialog result 0 becomes status "1" and result 1 becomes "2"; any other
					// result changes nothing and sends nothing.
					if (i == 0 || 
						i == 1
					   )
					{
						_order.setApprovedStatusy( i == 0 ? "1" : "2");
						// The approver is the logged-in user's id. The row is put back into the
						// order store before approveOrder, then the store is refreshed so the table
						// shows the change at once.
						_order.setApprovedBy(((BrariZoContext)panel.appContext).getFeedContext().getConnection().getUserName());
						 
						((BrariZoContext)panel.appContext).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).upsertRow(_order,false,false);
						((BrariZoContext)panel.appContext).getTradingContext().approveOrder(order);
					    //need approved update direct to front 
						((BrariZoContext)panel.appContext).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
						return;
					}

				} else
				{
					AppUtils.showMessage("Please select valid order to approved", panel.skinForm);
					return;
				}
			} else
			{
				AppUtils.showMessage("Please select order to approved", panel.skinForm);
				return;
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}    
	}
}
