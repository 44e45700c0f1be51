/*
 * Swing action that checks the login mode and the selected order before calling the panel's own
 * amend action, with the order as the event source. Each failed check either shows a message on
 * the panel's form or returns silently.
 */
package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZo;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.Order;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AmendAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final OrderPanel owner;

	AmendAction(OrderPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		// Outside demo mode the user must be logged in; in demo mode a logged-in user is refused
		// instead.
		if (!BrariZo.isDemo()) {
			if (!owner.isLoggedIn()) {
				AppUtils.showMessage(TradingSetting.shariaWarningMessage, owner.skinForm);
				return;
			}
		} else if (BrariZo.isDemo() && owner.isLoggedIn()) {
			AppUtils.showMessage(TradingSetting.clientDesktopMessage, owner.skinForm);
			return;
		}
		// A missing or disabled delegate ends the action with no message.
		if (owner.amendAction == null || !owner.amendAction.isEnabled()) {
			return;
		}
		Order order = (Order) owner.table.getRowObject(owner.table.getSelectedRow());
		if (order == null) {
			AppUtils.showMessage("Please select order to amend", owner.skinForm);
			return;
		}
		// An order on board NG with advertising flag 0 is refused.
		if (order.getBoard().equals("NG") && order.getIsAdvertising().contentEquals("0")) {
			AppUtils.showMessage("access denied, please contact your helpdesk", owner.skinForm);
			return;
		}
		// Only statuses O, P and o reach the delegate; any other status is ignored without a
		// message.
		if ((order.getStatus().equals("O") || order.getStatus().equals("P")
				|| order.getStatus().equals("o")) && owner.amendAction != null) {
			owner.amendAction.actionPerformed(new ActionEvent(order, 0, ""));
		}
	}

}
