/*
 * Sets the shared option pane's value to the second shared dialog button, then closes the shared
 * dialog.
 */
package brarizo.feed.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelDialogListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		Utils.optionPane.setValue(Utils.dialogButtons[1]);
		Utils.dialog.dispose();
	}
}
