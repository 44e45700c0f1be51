package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * withdraw auto / Advanced order.
 * 
 **/
class WithdrawAdvancedListener implements ActionListener {
	final PanicPanel panel;

	WithdrawAdvancedListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Deactivates advanced orders, updates the DB and cancels orders; the stop variant differs
		// only in cancelling.
		this.panel.sendPanic("advancedActive", false, true, true);
	}
}
