package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start GTC Order
 * 
 */
class StartGtcListener implements ActionListener {
	final PanicPanel panel;

	StartGtcListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Reactivates GTC orders with a DB update; no orders are cancelled.
		this.panel.sendPanic("gtcActive", true, true, false);
	}
}
