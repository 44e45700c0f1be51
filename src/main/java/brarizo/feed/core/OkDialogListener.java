/*
 * Sets the shared option pane's value to the first shared dialog button, then closes the shared
 * dialog.
 */
package brarizo.feed.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkDialogListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		Utils.optionPane.setValue(Utils.dialogButtons[0]);
		Utils.dialog.dispose();
	}
}
