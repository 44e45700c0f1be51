/*
 * Named action that sends its event to the owning ChangeConnectionWindow's cancel button.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ButtonClickAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final ChangeConnectionWindow dialog;

	ButtonClickAction(ChangeConnectionWindow owner, String name) {
		super(name);
		this.dialog = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// doClick fires the button's own listeners, so this runs the same code as clicking cancel.
		this.dialog.cancelButton.doClick();
	}
}
