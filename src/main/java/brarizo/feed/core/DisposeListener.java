/*
 * Closes the dialog held in Utils when its action fires, and records no choice.
 */
package brarizo.feed.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		Utils.dialog.dispose();
	}
}
