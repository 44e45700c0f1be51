/*
 * Cancel handler for the logon window. It logs out each connection that has not finished logging
 * in, then disposes the window.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.trading.engine.socket.TradingSocketConnection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonCancelListener implements ActionListener {
	final UILogon owner;

	LogonCancelListener(UILogon uiLogon) {
		owner = uiLogon;
	}

	public void actionPerformed(ActionEvent actionevent) {
		FeedConnectionSocket socket = (FeedConnectionSocket) ((BrariZoContext) owner.windowManager)
				.getFeedContext().getConnection();
		// If the feed socket is not logged in, the settings level drops to 1, the main window's
		// feed_logout and userid are cleared, and the main window is shown. The feed logout runs
		// both before and after those steps.
		if (!socket.isLoggedIn()) {
			((BrariZoContext) owner.windowManager).getFeedContext().logout();
			owner.windowManager.getSettings().setLevel(1);
			owner.windowManager.getMainUi().setProperty("feed_logout", null);
			owner.windowManager.getMainUi().setProperty("userid", "");
			owner.windowManager.getMainUi().show();
			((BrariZoContext) owner.windowManager).getFeedContext().logout();
		}
		// The trading socket is checked separately, so it can be logged out even when the feed
		// socket is already logged in.
		TradingSocketConnection sc = (TradingSocketConnection) ((BrariZoContext)owner.windowManager).getTradingContext().getConnection();
		if (!sc.isLoggedIn2()) {
			((BrariZoContext) owner.windowManager).getTradingContext().logout();
		}
		owner.dispose();
	}
}
