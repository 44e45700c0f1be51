/*
 * Action listener that starts a login by calling the owner's loginFeed for every action event it
 * receives.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonEnterKeyListener implements ActionListener {
	final UILogon owner;

	LogonEnterKeyListener(UILogon uiLogon) {
		owner = uiLogon;
	}

	public void actionPerformed(ActionEvent e) {
		owner.loginFeed();
	}
}
