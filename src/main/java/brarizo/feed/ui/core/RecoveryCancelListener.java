/*
 * Cancel button handler for the recovery window. It disposes the window, which saves its position
 * and size first.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecoveryCancelListener implements ActionListener {
	final RecoveryDialog owner;

	RecoveryCancelListener(RecoveryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.dispose();
	}
}
