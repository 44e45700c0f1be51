/*
 * Exit handler: it logs out of the feed context and resets the settings level to 1. It clears the
 * "feed_logout" and "userid" properties on the main window, disposes the logon and stops the JVM
 * with status 1.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogoutExitListener implements ActionListener {

	final UILogonES logon;

	LogoutExitListener(UILogonES logon) {
		this.logon = logon;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		((BrariZoContext) logon.windowManager).getFeedContext().logout();
		logon.windowManager.getSettings().setLevel(1);
		logon.windowManager.getMainUi().setProperty("feed_logout", null);
		logon.windowManager.getMainUi().setProperty("userid", "");
		logon.dispose();
		System.exit(1);
	}
}
