/*
 * On action, looks up status text for the typed stock and shows the panel's notation beside the
 * bell button only when that text is non-empty.
 */
package brarizo.trading.ui.speedorder;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockRemarksListener implements ActionListener {
final SpeedOrderPanel panel;
	StockRemarksListener(final SpeedOrderPanel speedOrderPanel) {
		super();
		this.panel = speedOrderPanel;
	}
    @Override
	public void actionPerformed(ActionEvent ev) {
		// The text is upper-cased but not trimmed, so surrounding spaces reach the lookup.
		String stockId = this.panel.stockCombo.getEnteredText().toUpperCase();
		String remarkString = StockInfoRenderer.getStatusText(stockId);
		panel.log.info("stockremarks click " + stockId + ":" + remarkString);
		if (!remarkString.isEmpty()) {
			panel.showNotation(panel.bellButton, stockId);
		}
	}

}
