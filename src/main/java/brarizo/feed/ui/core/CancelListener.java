/*
 * Closes the connection settings dialog without applying anything by disposing its owner when
 * Cancel fires.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener{
	
	final ConnectionSettingDialog owner;
	CancelListener(ConnectionSettingDialog owner){
		this.owner=owner;
	}
	public void actionPerformed(ActionEvent evt) {
		owner.dispose();
	}
	
}
