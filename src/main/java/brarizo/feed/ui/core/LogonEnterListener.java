/*
 * Action listener that calls the owner's loginFeed on any action event, which ties the Enter key
 * or a button to login.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonEnterListener implements ActionListener {
	final UILogon owner;

	LogonEnterListener(UILogon uiLogon) {
		owner = uiLogon;
	}

	public void actionPerformed(ActionEvent event) {
		owner.loginFeed();
	}
}
