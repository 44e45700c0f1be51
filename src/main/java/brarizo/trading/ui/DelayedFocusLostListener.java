/*
 * Calls the delayed order form's recalculateAmount each time the attached component loses focus,
 * keeping the amount current.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DelayedFocusLostListener extends FocusAdapter {
	final UIEntryOrderWithDelayed owner;

	DelayedFocusLostListener(UIEntryOrderWithDelayed owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent event) {
		this.owner.recalculateAmount();
	}
}
