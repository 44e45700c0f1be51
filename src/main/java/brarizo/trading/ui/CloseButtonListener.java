package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Only hides, and hide() also clears the form; the neg deal entry closes through closeForm.
 */
class CloseButtonListener implements ActionListener {
	final CashWithdrawEntry entry;
	final StockQuotePanel quotePanel;

	CloseButtonListener(CashWithdrawEntry entry) {
		this.entry = entry;
		this.quotePanel = null;
	}

	CloseButtonListener(StockQuotePanel quotePanel) {
		this.entry = null;
		this.quotePanel = quotePanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.entry != null) {
			this.entry.hide();
		} else {
			this.quotePanel.closeForm();
		}
	}
}
