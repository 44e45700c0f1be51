package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Start Split Order
 * 
 */
class StartSplitListener implements ActionListener {
	final PanicPanel panel;

	StartSplitListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Reactivates split orders with a DB update; no orders are cancelled.
		this.panel.sendPanic("splitActive", true, true, false);
	}
}
