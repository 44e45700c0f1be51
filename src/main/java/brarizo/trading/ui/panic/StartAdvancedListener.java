package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * start Auto / Advanced Order
 * 
 */
class StartAdvancedListener implements ActionListener {
	final PanicPanel panel;

	StartAdvancedListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Sets advanced orders active and updates the DB without cancelling any orders.
		this.panel.sendPanic("advancedActive", true, true, false);
	}
}
