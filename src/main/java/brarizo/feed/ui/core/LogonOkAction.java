/*
 * Swing action whose handler fires the owner's closeButton through doClick, so a key bound to it
 * behaves like pressing Close.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LogonOkAction extends AbstractAction {

	protected static final long serialVersionUID = 1L;
	final UILogon owner;

	LogonOkAction(UILogon owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Clicks the close button.
	 */
	public void actionPerformed(ActionEvent event) {
		owner.closeButton.doClick();
	}
}
