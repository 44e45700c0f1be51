/*
 * Focus listener that runs calculateMaxLot on the owner each time its component loses focus.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RecalcOnFocusLostListener extends FocusAdapter {


	final UIEntryOrder owner;



	RecalcOnFocusLostListener(UIEntryOrder outer) {
		owner = outer;
	}

	@Override
	public void focusLost(FocusEvent e) {
		owner.calculateMaxLot();
	}}
