/*
 * Action listener that reloads the owning order panel on every event, ignoring the event's
 * details.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	final OrderPanel owner;

	RefreshActionListener(OrderPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent actionevent) {
		owner.reload();
	}
}
