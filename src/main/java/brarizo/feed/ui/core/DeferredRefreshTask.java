/*
 * Runnable that, when run, calls retry on the reconnect window passed in.
 */
package brarizo.feed.ui.core;

class DeferredRefreshTask implements Runnable {
	final FeedReconnectWindow owner;
	
	DeferredRefreshTask(FeedReconnectWindow owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void run()
	{
	    owner.retry();
	}
}
