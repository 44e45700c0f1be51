/*
 * Turns any action event into a programmatic click on the order search panel's search button, so
 * the button's own listeners run.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonProxyListener implements ActionListener {
	final OrderSearchPanel panel;

	ButtonProxyListener(OrderSearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.searchButton.doClick();
	}
}
