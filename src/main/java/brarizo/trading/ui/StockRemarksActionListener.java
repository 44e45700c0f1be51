/*
 * Shows notation info for the stock typed in the order dialog when it carries a status. The
 * entered code is uppercased, looked up with StockInfoRenderer.getStatusText and logged. A
 * non-empty status opens the info anchored on the content panel, and an empty one does nothing.
 */
package brarizo.trading.ui;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockRemarksActionListener implements ActionListener {
	final OrderEntryDialog owner;

	StockRemarksActionListener(OrderEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String stock = this.owner.stockCombo.getEnteredText().toUpperCase();
		String status = StockInfoRenderer.getStatusText(stock);
		this.owner.logger.info("stockremarks click " + stock + ":" + status);
		if (!status.isEmpty()) {
			this.owner.showNotationInfo(this.owner.contentPanel, stock);
		}

	}
}
