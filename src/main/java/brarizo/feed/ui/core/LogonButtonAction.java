/*
 * Key-binding action for the logon window. It turns a keystroke into a doClick on the JButton that
 * fired the event, or on the owner's loginButton for any other source, so that button's listeners
 * run.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class LogonButtonAction extends AbstractAction {

	protected static final long serialVersionUID = 1L;
	final UILogon owner;

	LogonButtonAction(UILogon owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Clicks the source button, or the login button otherwise.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JButton) {
			((JButton) event.getSource()).doClick();
		} else {
			owner.loginButton.doClick();
		}
	}
}
