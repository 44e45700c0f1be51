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

		// The expiry follows the board: "TN" selects expiry index 1, any other board index 0.
		if(((String)owner.boardBox.getSelectedItem()).equals("TN"))
			owner.expireBox.setSelectedIndex(1);
		else
			owner.expireBox.setSelectedIndex(0);
		// onStockFocusLost receives a null event here, so it must not rely on one.
		owner.onStockFocusLost((FocusEvent) null);

	}}
