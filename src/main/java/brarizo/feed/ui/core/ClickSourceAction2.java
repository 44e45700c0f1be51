/*
 * Named Swing action that clicks the event's source again when it is a button, and otherwise
 * clicks the logon form's loginButton.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ClickSourceAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final LogonForm frame;

	ClickSourceAction2(LogonForm frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Any source that is not a JButton is sent to loginButton, so this action can also be
		// bound to components that are not buttons.
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).doClick();
		} else {
			frame.loginButton.doClick();
		}
	}
}
