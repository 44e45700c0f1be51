package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Send button of the neg deal entry.
 */
class SendButtonListener implements ActionListener {
	final StockQuotePanel panel;

	SendButtonListener(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.sendOrder();
	}
}
