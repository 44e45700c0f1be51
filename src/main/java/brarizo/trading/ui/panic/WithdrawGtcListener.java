package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * withdraw GTC Order
 * 
 */
class WithdrawGtcListener implements ActionListener {
	final PanicPanel panel;

	WithdrawGtcListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Deactivates GTC orders, updates the DB and also cancels the orders.
		this.panel.sendPanic("gtcActive", false, true, true);
	}
}
