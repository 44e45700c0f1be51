/*
 * Handles the amend command for the order selected in the order table. It first checks the login
 * state against demo mode. It then needs panel.amendAction to exist and be enabled, and refuses NG
 * non-advertising orders while panel.negDealAction is disabled. For status O, P or o it forwards a
 * new event to panel.amendAction, with the order as that event's source.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZo;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.Order;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AmendOrderAction extends AbstractAction
{

	private static final long serialVersionUID = 1L;
	final OrderPanel panel;
	AmendOrderAction(OrderPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Outside demo mode the user must be logged in; in demo mode a logged-in user is refused
		// instead, and each case shows its own setting message.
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
		if (panel.amendAction == null || !panel.amendAction.isEnabled())
		{
			return;
		}
		Order o = (Order) panel.table.getRowObject(panel.table.getSelectedRow());
		if (o == null) {
			AppUtils.showMessage("Please select order to amend", panel.skinForm);
		} else {
			// check if this NG order, if NG, then board = NG
			if (o.getBoard().equals("NG") && o.getIsAdvertising().contentEquals("0") && !panel.negDealAction.isEnabled()) {
				AppUtils.showMessage("access denied, please contact your helpdesk", panel.skinForm);
				return;
			}
			panel.log.info("user selected amend from popup menu, orderid: " + o.getId());
			// Orders in any other status are ignored without a message.
			if ((o.getStatus().equals("O") || o.getStatus().equals("P") || o.getStatus().equals("o")) && panel.amendAction != null)
				panel.amendAction.actionPerformed(new ActionEvent(o, 0, ""));
		}
	}
}
