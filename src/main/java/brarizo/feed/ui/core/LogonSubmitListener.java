/*
 * Action handler that runs the logon's login each time the bound component fires an action.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonSubmitListener implements ActionListener {

	final UILogonES logon;

	LogonSubmitListener(UILogonES logon) {
		this.logon = logon;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		logon.login();
	}
}
