/*
 * Logs out of the feed context and resets the settings level to 1. It clears the logout and user
 * id properties on the main UI, disposes the logon form, then exits the JVM with status 1.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogoutListener implements ActionListener{
	final LogonForm owner;
	LogoutListener(LogonForm owner){
		this.owner=owner;
	}
	
	public void actionPerformed(ActionEvent evt) {
		((BrariZoContext)owner.windowManager).getFeedContext().logout();
		owner.windowManager.getSettings().setLevel(1);
		owner.windowManager.getMainUi().setProperty("feed_logout", null);
		owner.windowManager.getMainUi().setProperty("userid", "");
		owner.dispose();
		System.exit(1);
	}
}
