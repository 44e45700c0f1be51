/*
 * Named Swing action that forwards any trigger, such as a key binding, to UILogonES by clicking
 * its closeButton in code.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LogonClickButtonAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final UILogonES logon;

	LogonClickButtonAction(UILogonES logon, String name) {
		super(name);
		this.logon = logon;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		logon.closeButton.doClick();
	}

}
