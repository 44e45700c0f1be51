/*
 * Opens the negotiated deal entry screen for the row selected in the neg deal list. It returns
 * early when the panel's confirm action is missing or disabled, and asks the user to pick a row
 * when no deal resolves. It proceeds only for deals with advertising "0" whose status is "O" or
 * "0". The buy/sell flag sets both the TYPE parameter and which entry view is opened.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.action.TradingMenu;
import brarizo.trading.model.NegDealList;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ConfirmNegDealAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final NegDealListPanel owner;

	ConfirmNegDealAction(NegDealListPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The same action gates the menu item in updateConfirmItem; it is checked again here when
		// the action fires.
		if (owner.confirmAction == null || !owner.confirmAction.isEnabled()) {
			return;
		}

		NegDealList selectedNegDeal = (NegDealList) owner.negDealTable.getSourceAt(owner.negDealTable.getSelectedRow());
		// A null source row means no deal is selected; the user is told and nothing opens.
		if (selectedNegDeal == null) {
			AppUtils.showMessage("Please select order to confirm", owner.form);
			return;
		}

		owner.logger.info("user selected negdeal from popup menu, marketorderid: " +
				selectedNegDeal.getMarketOrderID() + " " + selectedNegDeal.getBuySell() + ":" + selectedNegDeal.getStatusID());

		if (selectedNegDeal.getIsAdvertising().equals("0") &&
		    (selectedNegDeal.getStatusID().equals("O") ||
			    selectedNegDeal.getStatusID().equals("0"))) {
			HashMap entryInstruction = new HashMap(2);

			// Example: BuySell "1" gives TYPE "BUY"; any other value, such as "2", gives "SELL".
			entryInstruction.put("TYPE", !selectedNegDeal.getBuySell().equals("1") ? "SELL" : "BUY");
			entryInstruction.put("ORDER", selectedNegDeal);

			// The view opens only if the EntryNegDealBuy settings action is enabled; otherwise
			// nothing happens and no message is shown.
			if (owner.windowManager.getSettings().getAction(TradingMenu.EntryNegDealBuy).isEnabled()) {
				// "1" opens the buy entry view; every other value opens the general entry view.
				if (selectedNegDeal.getBuySell().equals("1"))
					owner.windowManager.getViewManager().showViewWithParam(
						"ui.trading.entrynegdealbuy",
					entryInstruction);
				else
					owner.windowManager.getViewManager().showViewWithParam(
						"ui.trading.entrynegdeal",
					entryInstruction);
			}

		}
	}
}
