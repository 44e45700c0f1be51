/*
 * Reruns the logon form's feed login each time the action fires.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener{
	final LogonForm owner;
	ReloadListener(LogonForm owner){
		this.owner=owner;
	}
	public void actionPerformed(ActionEvent evt) {
		owner.doFeedLogin();
	}	
}
