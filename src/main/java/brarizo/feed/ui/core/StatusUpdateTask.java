/*
 * Runnable that sets the reconnect dialog's status label to the text captured at construction.
 */
package brarizo.feed.ui.core;

class StatusUpdateTask implements Runnable {
	final ReconnectDialog owner;
	final String 			text;
	
	StatusUpdateTask(ReconnectDialog dialog, String text)
	{
		super();
     	owner = dialog;
     	this.text = text;
	}
	
	public void run()
	{
	    owner.statusLabel.setText(text);
	}
}
