/*
 * Focus listener for one row's client combo. Gaining focus opens the combo's popup. Losing focus
 * looks up the typed client text with indexOfAccount and selects that index in the row's copy
 * combo, as LoadOrdersListener and ComboEnterAction4 also do.
 */
package brarizo.trading.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SymbolComboFocusListener implements FocusListener {
	final MatrixOrderPanel panel;
	final int row;
	SymbolComboFocusListener(MatrixOrderPanel panel, int row) {
		this.panel = panel;
		this.row = row;
	}
	public void focusGained(FocusEvent e) {
		try {
			// Any exception from showing the popup is swallowed, so focus moves on normally.
			panel.clientFields[row].showPopup();
		}
		catch (Exception e2) {
		}
	}
	public void focusLost(FocusEvent e) {
		panel.clientCopyFields[row].setSelectedIndex(panel.indexOfAccount(panel.clientFields[row].getEnteredText()));
	}
}
