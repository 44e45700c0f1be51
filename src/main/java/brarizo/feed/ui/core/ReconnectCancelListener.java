/*
 * Cancel-button handler that disposes the reconnect dialog; afterwards isCreated and isShowing
 * both report false.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReconnectCancelListener implements ActionListener {
	final ReconnectDialog owner;
	
	ReconnectCancelListener(ReconnectDialog owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent actionevent)
	{
	    owner.dispose();
	}
}
