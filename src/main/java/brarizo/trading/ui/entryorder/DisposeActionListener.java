/*
 * Action listener that disposes the dialog it was built with, releasing the window, instead of
 * only hiding it.
 */
package brarizo.trading.ui.entryorder;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeActionListener implements ActionListener {

	final JSkinDlg dialog;

	final OrderEntryForm owner;






	DisposeActionListener(OrderEntryForm outer, JSkinDlg dlg){
		owner = outer;
		dialog = dlg;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		dialog.dispose();
	}

}
