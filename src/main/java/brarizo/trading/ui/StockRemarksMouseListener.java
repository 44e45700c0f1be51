/*
 * On a mouse click, uppercases the entered stock code, fetches its status text and logs both.
 * Notation info anchored on the content panel is shown only when that status is non-empty.
 */
package brarizo.trading.ui;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StockRemarksMouseListener extends MouseAdapter {
	final OrderEntryDialog owner;

	StockRemarksMouseListener(OrderEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		String stock = this.owner.stockCombo.getEnteredText().toUpperCase();
		String status = StockInfoRenderer.getStatusText(stock);
		this.owner.logger.info("stockremarks click " + stock + ":" + status);
		if (!status.isEmpty()) {
			this.owner.showNotationInfo(this.owner.contentPanel, stock);
		}

	}
}
