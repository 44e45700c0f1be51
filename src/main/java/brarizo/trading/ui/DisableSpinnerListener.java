/*
 * Any action on the control this is attached to disables the order dialog's secField.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisableSpinnerListener implements ActionListener {
	final OrderEntryDialog owner;

	DisableSpinnerListener(OrderEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.secField.setEnabled(false);
	}
}
