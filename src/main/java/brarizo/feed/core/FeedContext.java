package brarizo.feed.core;

import java.util.Vector;

/**
 * SubscriptionWorker uses its data store, the configurator's row models, and the feed manager's
 * executor.
 */
public interface FeedContext {
	public FeedDataStore getDataStore();

	public brarizo.feed.engine.FeedConfigurator getConfigurator();

	public brarizo.feed.engine.EventDispatcher getEventDispatcher();

	public brarizo.feed.engine.FeedManager getFeedManager();

	public Vector getHandlers();

	public FeedStatusListener getStatusListener();

	public WatchListManager getWatchListManager();
}
