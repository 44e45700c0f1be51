/*
 * When the watched field loses focus, picks the expiry choice that fits the selected board and
 * then runs the stock focus-lost handling.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostSideAdapter extends FocusAdapter {
	
	final UIEntryOrder owner;

	FocusLostSideAdapter(UIEntryOrder owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent event) {
		// the "TN" board uses the second expiry choice
		if (((String) this.owner.boardCombo.getSelectedItem()).equals("TN")) {
			this.owner.expireCombo.setSelectedIndex(1);
		} else {
			this.owner.expireCombo.setSelectedIndex(0);
		}

		// Passes null as the event, so onStockFocusLost must work without one.
		this.owner.onStockFocusLost((FocusEvent)null);
	}
}
