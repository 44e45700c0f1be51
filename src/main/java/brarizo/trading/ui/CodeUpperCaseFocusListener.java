package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Trims and upper-cases the order id to confirm when the field loses focus.
 */
class CodeUpperCaseFocusListener extends FocusAdapter {
	final StockQuotePanel panel;

	CodeUpperCaseFocusListener(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		panel.orderIdField.setText(panel.orderIdField.getText().trim().toUpperCase());
	}
}
