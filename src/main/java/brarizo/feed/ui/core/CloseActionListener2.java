/*
 * Button listener that disposes its owning ChangeConnectionWindow when clicked and does nothing
 * else with the event.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener2 implements ActionListener {
	final ChangeConnectionWindow dialog;

	CloseActionListener2(ChangeConnectionWindow owner) {
		this.dialog = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.dispose();
	}
}
