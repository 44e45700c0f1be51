/*
 * Key-binding action for the change-password dialog. It turns a keystroke into a doClick on the
 * JButton that fired the event, or on the owner's okButton for any other source, so the listeners
 * of that button decide the outcome.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ChgPwdButtonAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	final UIFeedChgPassword owner;

	ChgPwdButtonAction(UIFeedChgPassword owner, String name) {
		super(name);
		this.owner = owner;
	}

	/**
	 * Clicks the source button, or the OK button otherwise.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JButton) {
			((JButton) event.getSource()).doClick();
		} else {
			owner.okButton.doClick();
		}
	}
}
