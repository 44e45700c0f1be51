/*
 * Enter-key action for the stock combo's editor; it delegates to applyStockInput, which ignores
 * empty input and the code already shown.
 */
package brarizo.feed.ui.aro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockActionListener implements ActionListener {
	final AroSignalDetailPanel		panel;

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		panel.applyStockInput();
	}

	StockActionListener(AroSignalDetailPanel panel) {
		this.panel = panel;
	}
}
