package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Trims and upper-cases the order id to confirm of the crossing entry when it loses focus.
 */
class UpperCaseFocusListener extends FocusAdapter {
	final OrderEntryPanel panel;

	UpperCaseFocusListener(OrderEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		panel.orderIdField.setText(panel.orderIdField.getText().trim().toUpperCase());
	}
}
