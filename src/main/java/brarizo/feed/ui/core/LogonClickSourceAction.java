/*
 * Named Swing action that clicks the event's source again when it is a button, and otherwise
 * clicks the logon's loginButton.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class LogonClickSourceAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UILogonES logon;

	LogonClickSourceAction(UILogonES logon, String name) {
		super(name);
		this.logon = logon;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Any source that is not a JButton is sent to loginButton, so this action can also be
		// bound to components that are not buttons.
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).doClick();
		} else {
			logon.loginButton.doClick();
		}
	}
}
