/*
 * On any action, switches the order dialog's split input: the split-value field and random
 * checkbox become enabled while the split-lot field is disabled.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpinnerToggleListener implements ActionListener {
	final OrderEntryDialog owner;

	SpinnerToggleListener(OrderEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.splitValueField.setEnabled(true);
		this.owner.splitLotField.setEnabled(false);
		this.owner.randomCheckBox.setEnabled(true);
	}
}
