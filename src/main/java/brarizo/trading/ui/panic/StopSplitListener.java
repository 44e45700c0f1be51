package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * stop split order.
 * 
 */
class StopSplitListener implements ActionListener {
	final PanicPanel panel;

	StopSplitListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Deactivates split orders with a DB update and leaves the orders uncancelled.
		this.panel.sendPanic("splitActive", false, true, false);
	}
}
