/*
 * Action listener that ignores the event's details and only calls submit() on the owning
 * ChangeConnectionWindow.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener2 implements ActionListener {
	final ChangeConnectionWindow dialog;

	ReloadActionListener2(ChangeConnectionWindow owner) {
		this.dialog = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.submit();
	}
}
