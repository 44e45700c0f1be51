/*
 * Disposes the order search panel on any action event, whatever the event's source or command.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissListener implements ActionListener {
	final OrderSearchPanel panel;

	DismissListener(OrderSearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.dispose();
	}
}
