/*
 * Disposes the dialog it was built with as soon as closing that window is requested, which frees
 * its native window resources.
 */
package brarizo.trading.ui.speedorder;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowCloseAdapter extends WindowAdapter
{
    final JSkinDlg dialog;
    final SpeedOrderPanel panel;
	DialogWindowCloseAdapter(SpeedOrderPanel panel, JSkinDlg dlg) {
	    this.panel = panel;
	    dialog = dlg;
	}
	public void windowClosing(WindowEvent ev) {
		dialog.dispose();  			
	}
}
