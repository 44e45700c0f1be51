package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Trims and lower-cases the contra trader when the field loses focus.
 */
class LowerCaseFocusListener extends FocusAdapter {
	final StockQuotePanel panel;

	LowerCaseFocusListener(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		panel.contraTraderField.setText(panel.contraTraderField.getText().trim().toLowerCase());
	}
}
