/*
 * Disposes the held dialog when the user closes it with the window's own close button.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter{
	
	final PortfolioPanel2 panel;
	final JSkinDlg dialog;
	
	DialogCloseAdapter(PortfolioPanel2 panel, JSkinDlg dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}
	
	//windows closing for native windows close button
	public void windowClosing(WindowEvent we) {
		dialog.dispose();
	}
}
