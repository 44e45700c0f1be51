/*
 * Disposes the connection settings view when the close button of the dialog built by
 * initInContainer is pressed.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingDialogInitCloseListener extends WindowAdapter{
	final ConnectionSettingDialog owner;
	SettingDialogInitCloseListener(ConnectionSettingDialog owner){
		this.owner=owner;
	}
	public void windowClosing(WindowEvent e) {		
		owner.dispose();
	}
}
