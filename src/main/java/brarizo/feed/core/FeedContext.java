package brarizo.feed.core;

import java.util.Vector;

/**
 * SubscriptionWorker uses its data store, the quote engine's row models, and the trade engine's
 * executor.
 */
public interface FeedContext {
	public FeedDataStore getDataStore();

	public brarizo.feed.engine.FeedConfigurator getQuoteEngine();

	public brarizo.feed.engine.EventDispatcher getBookEngine();

	public brarizo.feed.engine.FeedManager getTradeEngine();

	public Vector getModels();

	public FeedStatusListener getStatusListener();

	public WatchListManager getUpdater();
}
