/*
 * Window listener that hides the logon owner, rather than disposing it, when the window is asked
 * to close.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LogonWindowCloseListener extends WindowAdapter {
	final UILogon owner;

	LogonWindowCloseListener(UILogon uiLogon) {
		owner = uiLogon;
	}

	public void windowClosing(WindowEvent inevent) {
		owner.hide();
	}
}
