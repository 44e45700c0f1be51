/*
 * Focus handling for the delayed form's client field. Losing focus defers to the owner's
 * onClientFocusLost. Gaining focus auto-selects the only account when the account table has
 * exactly one row, and otherwise opens the popup, including when the table has none.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DelayedFocusAdapter extends FocusAdapter {
	final UIEntryOrderWithDelayed owner;

	DelayedFocusAdapter(UIEntryOrderWithDelayed owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent event) {
		this.owner.onClientFocusLost(event);
	}

	@Override
	public void focusGained(FocusEvent event) {
		// Any exception from the table lookup or the combo is swallowed, so a focus change never
		// fails.
		try {
			if (((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(brarizo.trading.engine.TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
				this.owner.clientField.setSelectedIndex(0);
			} else {
				this.owner.clientField.showPopup();
			}
		} catch (Exception e) {
		}

	}
}
