/*
 * Passes each focus-lost event of its component to onStockFocusLost; gaining focus does nothing.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFocusLostListener extends FocusAdapter {

	final UIEntryOrder owner;

	StockFocusLostListener(UIEntryOrder outer) {
		owner = outer;
	}


	@Override
	public void focusLost(FocusEvent e) {
		owner.onStockFocusLost(e);

	}

	@Override
	public void focusGained(FocusEvent arg0) {

	}}
