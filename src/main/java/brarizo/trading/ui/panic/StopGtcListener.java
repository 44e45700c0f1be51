package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * stop GTC Order
 * 
 */
class StopGtcListener implements ActionListener {
	final PanicPanel panel;

	StopGtcListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Deactivates GTC orders with a DB update and leaves the orders uncancelled.
		this.panel.sendPanic("gtcActive", false, true, false);
	}
}
