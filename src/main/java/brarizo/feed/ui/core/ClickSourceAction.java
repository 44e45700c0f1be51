/*
 * Swing action for key bindings: when the event came from a JButton it clicks that button,
 * otherwise it clicks the owning ChangeConnectionWindow's okButton, so the key acts as a submit.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ClickSourceAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final ChangeConnectionWindow dialog;

	ClickSourceAction(ChangeConnectionWindow owner, String name) {
		super(name);
		this.dialog = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).doClick();
		} else {
			this.dialog.okButton.doClick();
		}
	}
}
