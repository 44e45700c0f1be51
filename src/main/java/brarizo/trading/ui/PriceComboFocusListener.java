/*
 * Focus listener for one row's stock field. Gaining focus opens its popup, and losing focus fills
 * the row's price from the panel's summary.
 */
package brarizo.trading.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class PriceComboFocusListener implements FocusListener {
	final MatrixOrderPanel panel;
	final int row;
	PriceComboFocusListener(MatrixOrderPanel panel, int row) {
		this.panel = panel;
		this.row = row;
	}
    public void focusLost(FocusEvent e) {
        panel.fillPriceFromSummary(panel.stockFields[row],row);
    }
	public void focusGained(FocusEvent e) {
		try {
			// Any exception from opening the popup is ignored, so focus handling carries on.
			panel.stockFields[row].showPopup();
		}
		catch (Exception e1) {
		}
	}
}
