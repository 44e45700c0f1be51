package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Client field of the neg deal entry: leaving it looks the client up; entering it selects the only
 * account, or opens the list when there are several.
 */
class QuoteFocusListener extends FocusAdapter {
	final StockQuotePanel panel;

	QuoteFocusListener(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusLost(FocusEvent e) {
		panel.onClientFocus(e);
	}

	@Override
	public void focusGained(FocusEvent e) {
		try {
			if (((BrariZoContext) panel.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
				panel.clientField.setSelectedIndex(0);
			} else {
				panel.clientField.showPopup();
			}
		} catch (Exception ex) {
		}
	}
}
