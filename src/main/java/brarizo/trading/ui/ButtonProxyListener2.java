/*
 * Forwards every action event the same way as ButtonProxyListener: each one becomes
 * searchButton.doClick(), which runs the listeners a mouse click would.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * memanggil search button seperti user click
 */
class ButtonProxyListener2 implements ActionListener {
	final OrderSearchPanel panel;

	ButtonProxyListener2(OrderSearchPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.searchButton.doClick();
	}
}
