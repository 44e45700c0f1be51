/*
 * Focus listener for the UIEntryOrder account combo: losing focus goes to onAccountFocusLost, and
 * gaining focus reads the account table's row count from the trading context.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostPopupAdapter extends FocusAdapter {
	
	final UIEntryOrder owner;


	FocusLostPopupAdapter(UIEntryOrder owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent event) {
		this.owner.onAccountFocusLost(event);
	}

	// a single account is selected directly, otherwise the list is shown
	@Override
	public void focusGained(FocusEvent event) {
		// Zero rows also take the popup branch. A failed cast or lookup is swallowed, leaving the
		// combo untouched.
		try {
			if (((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
				this.owner.accountCombo.setSelectedIndex(0);
			} else {
				this.owner.accountCombo.showPopup();
			}
		} catch (Exception e) {
			;
		}

	}
}
