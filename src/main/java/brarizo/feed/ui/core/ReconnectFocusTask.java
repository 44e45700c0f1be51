/*
 * Runnable, posted by loadData, that moves keyboard focus to the reconnect dialog's Cancel button.
 */
package brarizo.feed.ui.core;

class ReconnectFocusTask implements Runnable {
	final ReconnectDialog owner;
	
	ReconnectFocusTask(ReconnectDialog owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void run()
	{
	    owner.cancelButton.requestFocus();
	}
}
