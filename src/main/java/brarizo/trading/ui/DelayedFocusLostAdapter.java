/*
 * Recalculates the delayed order form's amount through recalculateAmount whenever the field it is
 * attached to loses focus.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DelayedFocusLostAdapter extends FocusAdapter {
	final UIEntryOrderWithDelayed owner;

	DelayedFocusLostAdapter(UIEntryOrderWithDelayed owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent event) {
		this.owner.recalculateAmount();
	}
}
