/*
 * Handles Cancel by disposing the disclaimer dialog, without calling the dialog's stored listener.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisclaimerCancelListener implements ActionListener {
	final DisclaimerAoDialog owner;

	DisclaimerCancelListener(DisclaimerAoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.dispose();
	}
}
