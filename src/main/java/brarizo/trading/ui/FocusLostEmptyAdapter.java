/*
 * Focus listener that hands focus-lost events to UIEntryOrder.onStockFocusLost and does nothing
 * when focus is gained.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostEmptyAdapter extends FocusAdapter {
	
	final UIEntryOrder owner;

	FocusLostEmptyAdapter(UIEntryOrder owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent event) {
		this.owner.onStockFocusLost(event);
	}

	@Override
	public void focusGained(FocusEvent event) {
	}
}
