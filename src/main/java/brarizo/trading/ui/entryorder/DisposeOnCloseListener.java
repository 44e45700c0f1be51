/*
 * Window listener that disposes the given dialog when a close is requested on the window, for
 * example from its title bar.
 */
package brarizo.trading.ui.entryorder;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DisposeOnCloseListener extends WindowAdapter {
	final JSkinDlg dialog;

	final OrderEntryForm owner;







	DisposeOnCloseListener(OrderEntryForm outer, JSkinDlg dlg) {
		owner = outer;
		dialog = dlg;
	}
	@Override
	public void windowClosing(WindowEvent e) {

		dialog.dispose();

	}}
