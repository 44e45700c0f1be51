/*
 * Disposes the held dialog when its action source fires, such as a close button.
 */
package brarizo.trading.ui;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener5 implements ActionListener {
	final PortfolioPanel2 panel;
	final JSkinDlg dialog;
	
	DialogCloseListener5(PortfolioPanel2 panel, JSkinDlg dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
