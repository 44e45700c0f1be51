/*
 * Handles logout from the logon window. It logs out of the feed, sets the settings level to 1, and
 * clears the main UI's feed_logout and userid properties. Then it disposes the logon window, shows
 * the main UI, and logs out of feed and trading.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonLogoutListener implements ActionListener {
	final UILogon owner;

	LogonLogoutListener(UILogon uiLogon) {
		owner = uiLogon;
	}

	public void actionPerformed(ActionEvent actionevent) {
		((BrariZoContext) owner.windowManager).getFeedContext().logout();
		owner.windowManager.getSettings().setLevel(1);
		owner.windowManager.getMainUi().setProperty(
				"feed_logout", null);
		owner.windowManager.getMainUi().setProperty("userid", "");
		owner.dispose();
		owner.windowManager.getMainUi().show();
		((BrariZoContext) owner.windowManager).getFeedContext().logout();
		((BrariZoContext) owner.windowManager).getTradingContext().logout();
	}
}
