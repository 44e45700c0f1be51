/*
 * Closes the wrapped dialog by disposing it when the button or component it listens to fires an
 * action.
 */
package brarizo.trading.ui.advance;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseButtonListener implements ActionListener {

	final EntryOrderPanel form;
	final JSkinDlg dialog;

	DialogCloseButtonListener(EntryOrderPanel form, JSkinDlg dialog) {
		this.form = form;
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		dialog.dispose();
	}
}
