/*
 * Button handler that, after confirmation, asks the panic panel to send type "all" with only
 * cancel-order set.
 */
package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * cansel all.
 * 
 */
class CancelAllListener implements ActionListener {
	final PanicPanel panel;

	CancelAllListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		this.panel.sendPanic("all", false, false, true);
	}
}
