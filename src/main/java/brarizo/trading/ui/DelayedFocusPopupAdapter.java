/*
 * Focus handling for the delayed form's stock field: losing focus defers to onStockFocusLost, and
 * gaining focus opens the stock popup with any exception ignored.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DelayedFocusPopupAdapter extends FocusAdapter {
	final UIEntryOrderWithDelayed owner;

	DelayedFocusPopupAdapter(UIEntryOrderWithDelayed owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent event) {
		this.owner.onStockFocusLost(event);
	}

	@Override
	public void focusGained(FocusEvent event) {
		try {
			this.owner.stockField.showPopup();
		} catch (Exception e) {
		}

	}
}
