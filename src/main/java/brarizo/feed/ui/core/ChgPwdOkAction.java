/*
 * Swing action for the change-password dialog whose handler fires the owner's cancelButton through
 * doClick, so the cancel listeners decide what happens.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ChgPwdOkAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	final UIFeedChgPassword owner;

	ChgPwdOkAction(UIFeedChgPassword owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Clicks the cancel button.
	 */
	public void actionPerformed(ActionEvent event) {
		owner.cancelButton.doClick();

	}
}
