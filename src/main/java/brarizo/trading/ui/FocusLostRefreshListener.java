package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the price field of the crossing entry recomputes the amounts.
 */
class FocusLostRefreshListener extends FocusAdapter {
	final OrderEntryPanel panel;

	FocusLostRefreshListener(OrderEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		panel.recalcAmounts();
	}
}
