/*
 * Disposes the wrapped dialog when its window is being closed by the user.
 */
package brarizo.trading.ui.advance;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter2 extends WindowAdapter {

	final EntryOrderPanel form;
	final JSkinDlg dialog;

	DialogCloseAdapter2(EntryOrderPanel form, JSkinDlg dialog) {
		this.form = form;
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		dialog.dispose();
	}
}
