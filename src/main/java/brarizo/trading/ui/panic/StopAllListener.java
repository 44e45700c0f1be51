package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * stop all.
 * 
 */
class StopAllListener implements ActionListener {
	final PanicPanel panel;

	StopAllListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Deactivates all with a DB update but without cancelling orders, unlike
		// CancelAllListener.
		this.panel.sendPanic("all", false, true, false);
	}
}
