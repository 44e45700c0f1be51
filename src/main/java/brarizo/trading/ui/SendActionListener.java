/*
 * Forwards every action event from the component it is added to straight to the owning panel's
 * sendOrder, with no checks here.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Send button of the crossing entry.
 */
class SendActionListener implements ActionListener {
	final OrderEntryPanel panel;

	SendActionListener(OrderEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.sendOrder();
	}
}
