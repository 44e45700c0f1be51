package brarizo.feed.ui.core;

class DeferredRefreshTask implements Runnable {
	final FeedReconnectWindow owner;
	
	DeferredRefreshTask(FeedReconnectWindow feedreconnectwindow)
	{
		super();
     	owner = feedreconnectwindow;
	}
	
	/**
	 * Wraps the owner's retry so it can be queued as a Runnable.
	 */
	public void run()
	{
	    owner.retry();
	}
}
