/*
 * Focus listener that recalculates the maximum lot each time its component loses focus.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RecalcFocusListener extends FocusAdapter {


	final UIEntryOrder owner;

	RecalcFocusListener(UIEntryOrder outer) {
		owner = outer;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		owner.calculateMaxLot();
	}}
