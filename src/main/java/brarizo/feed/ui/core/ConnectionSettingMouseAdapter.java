/*
 * On a mouse click in the logon form, fetches the connection settings view and rebuilds its dialog
 * with the logon frame as parent. It then shows the dialog.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConnectionSettingMouseAdapter extends MouseAdapter{
	final LogonForm owner;
	ConnectionSettingMouseAdapter(LogonForm owner){
		this.owner=owner;
	}
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		ConnectionSettingDialog w=((ConnectionSettingDialog)((BrariZoContext)owner.windowManager).getViewManager().getView("ui.connection.setting"));
		w.initInContainer(owner.windowManager, owner.form);
		w.show();
	}	
	
}
