package brarizo.trading.ui.panic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * stop auto / advanced order.
 * 
 */
class StopAdvancedListener implements ActionListener {
	final PanicPanel panel;

	StopAdvancedListener(PanicPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent evt) {
		// Same as the withdraw variant, except that orders are not cancelled.
		this.panel.sendPanic("advancedActive", false, true, false);
	}
}
