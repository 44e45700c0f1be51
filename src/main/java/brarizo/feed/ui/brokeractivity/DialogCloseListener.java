/*
 * Disposes the given dialog whenever the action it is registered on fires, such as a close button
 * being pressed.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {

	final StockListPanel host;
	final JSkinDlg dialog;

	DialogCloseListener(StockListPanel host, JSkinDlg dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		dialog.dispose();
	}
}
