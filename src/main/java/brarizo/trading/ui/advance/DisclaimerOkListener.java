/*
 * Handles OK on the disclaimer dialog.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisclaimerOkListener implements ActionListener {
	final DisclaimerAoDialog owner;

	DisclaimerOkListener(DisclaimerAoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.dispose();
		// The dialog is disposed first, then the same event goes to the stored listener; with no
		// listener, only disposal happens.
		if (owner.listener != null)
			owner.listener.actionPerformed(actionevent);
	}
}
