/*
 * Disposes the connection settings view, not just hides it, when the close button of the
 * createForm dialog is pressed.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingDialogCloseListener extends WindowAdapter {
	final ConnectionSettingDialog owner;
	SettingDialogCloseListener(ConnectionSettingDialog owner){
		this.owner=owner;
	}
	public void windowClosing(WindowEvent we) {
		owner.dispose();	
	}
}
