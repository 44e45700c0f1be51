package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * withdraw split order
 */
class WithdrawSplitListener implements ActionListener {
	final PanicPanel panel;

	WithdrawSplitListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Deactivates split orders, updates the DB and also cancels the orders.
		this.panel.sendPanic("splitActive", false, true, true);
	}
}
