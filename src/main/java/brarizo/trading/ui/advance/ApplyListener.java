/*
 * Calls resetForm on the owning TrailingStopOrderForm for every action event, without looking at
 * the event.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {
	final TrailingStopOrderForm owner;

	ApplyListener(TrailingStopOrderForm owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.resetForm();
	}
}
