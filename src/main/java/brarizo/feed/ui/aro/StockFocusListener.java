/*
 * Applies the typed stock code when the combo editor loses focus; gaining focus does nothing, and
 * applyStockInput ignores unchanged codes.
 */
package brarizo.feed.ui.aro;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFocusListener extends FocusAdapter {
	final AroSignalDetailPanel		panel;

	@Override
	public void focusLost(FocusEvent focusevent) {
		panel.applyStockInput();
	}

	@Override
	public void focusGained(FocusEvent focusevent) {
	}

	StockFocusListener(AroSignalDetailPanel panel) {
		this.panel = panel;
	}
}
