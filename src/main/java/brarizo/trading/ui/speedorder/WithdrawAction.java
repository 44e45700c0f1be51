/*
 * Swing action that controls withdrawal. It requires the panel's withdraw action to be allowed,
 * applies the same login and demo rules as amending, then starts a WithdrawTask thread to confirm
 * and withdraw.
 */
package brarizo.trading.ui.speedorder;

import brarizo.application.BrariZo;
import brarizo.trading.action.TradingManager;
import brarizo.trading.core.TradingSetting;
import brarizo.ui.SortableAction;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class WithdrawAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final OrderPanel owner;

	WithdrawAction(OrderPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		owner.log.info("withdraw action is granted " + ((SortableAction) owner.withdrawAction).isAllowed());
		// not yet granted: ask for the PIN first, then run this action again
		if (!((SortableAction) owner.withdrawAction).isAllowed()) {
			HashMap map = new HashMap();
			// The map passes this instance, not the panel's withdrawAction, so this action's own
			// checks run again when the PIN view invokes it.
			map.put("actionType", "action");
			map.put("ACTION", this);
			((TradingManager) owner.appContext).getViewManager().showViewWithParam("ui.pin", map);
		} else {
			// Outside demo mode a login is required; in demo mode a logged-in user is refused.
			// Either case shows its message and stops.
			if (!BrariZo.isDemo()) {
				if (!owner.isLoggedIn()) {
					AppUtils.showMessage(TradingSetting.shariaWarningMessage, owner.skinForm);
					return;
				}
			} else if (BrariZo.isDemo() && owner.isLoggedIn()) {
				AppUtils.showMessage(TradingSetting.clientDesktopMessage, owner.skinForm);
				return;
			}
			// Confirmation and withdrawal run on their own thread, so this handler returns at
			// once.
			new WithdrawTask(this).start();
		}
	}

}
