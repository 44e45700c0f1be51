package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the price or volume field of the neg deal entry recomputes the amount and totals.
 */
class RefreshFocusListener extends FocusAdapter {
	final StockQuotePanel panel;

	RefreshFocusListener(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		panel.recalculateTotals();
	}
}
