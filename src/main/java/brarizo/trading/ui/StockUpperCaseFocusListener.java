package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Trims and upper-cases the contra broker code when its editor loses focus.
 */
class StockUpperCaseFocusListener extends FocusAdapter {
	final StockQuotePanel panel;

	StockUpperCaseFocusListener(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		panel.contraBrokerField.getEditorField().setText(panel.contraBrokerField.getEnteredText().trim().toUpperCase());
	}
}
