package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * start All Order.
 * 
 */
class StartAllListener implements ActionListener {
	final PanicPanel panel;

	StartAllListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Reactivates everything with a DB update; this is the only start action using "all".
		this.panel.sendPanic("all", true, true, false);
	}
}
