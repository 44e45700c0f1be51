/*
 * Withdraws the selected orders after a login check, a PIN check and one confirmation. If
 * panel.withdrawAction is not yet allowed, the PIN view opens with this action as a parameter and
 * nothing else happens. panel.sending blocks a second run while one is in progress; it is set
 * before the selection is read and cleared on every exit that follows, including exceptions. On
 * Yes the eligible orders go to withdrawOrders in one call, and then the table selection is
 * restored.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.Order;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;

class WithdrawOrderAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	final OrderPanel panel;
	WithdrawOrderAction(OrderPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.log.info("user selected popup");
		try {
			if (!BrariZo.isDemo())
			{
				if (!panel.isLoggedIn())
				{
					AppUtils.showMessage(TradingSetting.dealerModuleMessage, panel.skinForm);
					return;
				}
			} else
				if (BrariZo.isDemo() && panel.isLoggedIn())
				{
					AppUtils.showMessage(TradingSetting.clientDesktopMessage, panel.skinForm);
					return;
				}
			// Nothing happens unless the withdraw action exists and is enabled; the cast below
			// requires it to be a SortableAction.
			if (panel.withdrawAction != null
				&& panel.withdrawAction.isEnabled()) {
				
				// ask for the PIN first when it has not been entered yet
				if (panel.withdrawAction != null 
						&& !((SortableAction)panel.withdrawAction).isAllowed())
				{
					HashMap hashMap = new HashMap();
				    hashMap.put("actionType","action");
					hashMap.put("ACTION", this);
					panel.appContext.getViewManager().showViewWithParam("ui.pin", hashMap);
					return;
				}

				// A click that arrives while a withdraw is still being handled returns here
				// without any message.
				if (panel.sending)
					return;
				panel.sending = true;
				Vector result = panel.getSelectedOrders();
				panel.log.info("user selected withdraw from popup menu " + result.size());
				StringBuffer desc = new StringBuffer("");
				if (result.size() == 1) {
					Order o = (Order) panel.table.getRowObject(panel.table.getSelectedRow());
					if (o != null) {
						// check if this NG order, if NG, then board = NG
						if (o.getBoard().equals("NG") && o.getIsAdvertising().contentEquals("0") && !panel.negDealAction.isEnabled()) {
							// Each early return after the flag is set clears panel.sending first;
							// otherwise every later withdraw click would be ignored.
							panel.sending = false;
							AppUtils.showMessage("access denied, please contact your helpdesk", panel.skinForm);
							return;
						}
						
						panel.log.info("open withdraw dialog for confirmation, orderid: " + o.getId() + " with status " + o.getStatus()+":"+o.getNeedApproved()+":"+o.getApprovedStatus());
						// The second branch adds text only for a non-basket status "o" order with
						// needApproved 1 and approvedStatus "0", because O, P and basket "o"
						// orders are already caught by the first branch.
						if (o.getStatus().equals("O") || o.getStatus().equals("P") || (o.getStatus().equals("o") && o.getIsBasketOrder().equals("1"))  ) {
							desc.append("are you sure want to withdraw this order?\n");
							desc.append(panel.describeOrder(o));
						} else
						if (o.getStatus().equals("O") || o.getStatus().equals("P") || 
								(
									o.getStatus().equals("o") &&
									        o.getNeedApproved().intValue() == 1 &&	
											o.getApprovedStatus().equals("0")
								)
							) { 
							desc.append("are you sure want to withdraw this order?\n");
							desc.append(panel.describeOrder(o));
						}
					}
					else
					{
						panel.sending = false;
						AppUtils.showMessage("Please select order to withdraw", panel.skinForm);
						return;
					}
				} else
				{
					panel.log.info("open resend dialog for confirmation, for multiple resend (more than 1 row) " );
					// The NG access check runs for every row; above 20 rows only the count is shown.
					for (int i = 0; i < result.size(); i++)
					{
						Order o = (Order) result.elementAt(i);
						if (o.getBoard().equals("NG") && o.getIsAdvertising().contentEquals("0") && !panel.negDealAction.isEnabled())
						{
							panel.sending = false;
							AppUtils.showMessage("access denied, please contact your helpdesk", panel.skinForm);
							return;
						}
					}
					if (result.size() > 20)
					{
						desc.append("are you sure want to withdraw all selected order (" + result.size() + " records) ?\n");
					}
					else
					{
					desc.append("are you sure want to withdraw these order?\n");
					for (int i = 0; i < result.size(); i++)
					{
						Order o = (Order) result.elementAt(i);

						// Unlike the single-row text, rows waiting for approval are not described
						// here, although the withdraw step below still includes them.
						if (o.getStatus().equals("O") || o.getStatus().equals("P") || 
							(
									o.getStatus().equals("o") &&
									        o.getIsBasketOrder().equals("1")
							)
						)  {
							desc.append(panel.describeOrder(o));
						}
					}
					}
				}
				// A No answer skips straight to clearing panel.sending.
				if (TradeUtils.showYesNoDialog(
						panel.skinForm,
						"Withdraw Order",
						desc.toString(),
						0)
					== 0) {
					// The last clause does not check status, so any order with needApproved 1 and
					// approvedStatus "0" is withdrawn. Example: a non-basket "o" order awaiting
					// approval is included, while an "M" order that needs no approval is left out.
					Vector vecOrders = new Vector(result.size());
					for (int i = 0; i < result.size(); i++) {
						Order o = (Order) result.elementAt(i);
						if (o.getStatus().equals("O") || o.getStatus().equals("P") || 
							(o.getStatus().equals("o") && (o.getIsBasketOrder().equals("1")))         ||
							(
									o.getNeedApproved().intValue() == 1 &&	
									o.getApprovedStatus().equals("0")
							  )
						  )
							vecOrders.add(o);						
					} 
					((BrariZoContext)panel.appContext).getTradingContext().withdrawOrders(vecOrders);
					try {
						// A table holding a single row gets row 0 selected; exceptions here are
						// swallowed so that they cannot skip the flag reset below.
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
				panel.sending = false;
			}
		} catch (Exception ex) {
			// Clears panel.sending so that a failed attempt does not block later withdraws; the
			// user sees no message.
			ex.printStackTrace();
			TradeUtils.stackTraceToString(ex);
			panel.sending = false;
		}
	}
}
