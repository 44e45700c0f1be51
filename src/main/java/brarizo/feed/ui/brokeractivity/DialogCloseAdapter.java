/*
 * Disposes the given dialog when the user closes its window, releasing the dialog's window
 * resources.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {

	final StockListPanel host;
	final JSkinDlg dialog;

	DialogCloseAdapter(StockListPanel host, JSkinDlg dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.dispose();
	}
}
