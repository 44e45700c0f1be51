package brarizo.trading.ui.entryorder;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ExchangeFocusListener extends FocusAdapter {

	final UIEntryOrder owner;

	ExchangeFocusListener(UIEntryOrder outer) {
		owner = outer;
	}


	@Override
	public void focusLost(FocusEvent e) {

		// The board follows the exchange: "TN" selects board index 1, any other value index 0.
		if(((String)owner.boardBox.getSelectedItem()).equals("TN"))
			owner.boardBox.setSelectedIndex(1);
		else
			owner.boardBox.setSelectedIndex(0);
		// onStockFocusLost receives a null event here, so it must not rely on one.
		owner.onStockFocusLost((FocusEvent) null);

	}}
