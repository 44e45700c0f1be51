/*
 * Disposes a given skinned dialog when an action event fires, so one instance can serve as the
 * action listener of that dialog's controls.
 */
package brarizo.trading.ui.speedorder;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseAction implements ActionListener
{
    /**
     * Fixed at construction, so every event disposes this same dialog.
     */
    final JSkinDlg dialog;
    final SpeedOrderPanel panel;
    
    DialogCloseAction(SpeedOrderPanel panel, JSkinDlg dlg) {
	    this.panel = panel;
	    dialog = dlg;
	}
	
	/**
	 * Disposes the dialog, releasing its window resources.
	 */
	public void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
