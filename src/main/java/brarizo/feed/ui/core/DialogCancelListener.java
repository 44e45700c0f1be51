/*
 * Action handler that disposes the given skinned dialog when fired; any other cleanup must be done
 * elsewhere.
 */
package brarizo.feed.ui.core;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {

	final JSkinDlg dialog;

	DialogCancelListener(JSkinDlg dlg) {
		this.dialog = dlg;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		dialog.dispose();
	}
}
