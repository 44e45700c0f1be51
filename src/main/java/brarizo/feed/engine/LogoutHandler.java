/*
 * Handles logout by calling the feed manager's dispatchAlt for seven types, passing the same type
 * constant as both arguments, and only then asking the data store to log out. It never reads the
 * argument map, so FeedEngine.logout can pass null.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.MapProcessor;

class LogoutHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	LogoutHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		dispatcher.log.info("execute EVENT_LOGOUT");
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_3, FeedManager.TYPE_3);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_4, FeedManager.TYPE_4);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_2, FeedManager.TYPE_2);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_6, FeedManager.TYPE_6);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_5, FeedManager.TYPE_5);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_TSI, FeedManager.TYPE_TSI);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_ARO, FeedManager.TYPE_ARO);
		// Runs last, after every dispatchAlt call returns; an exception from any of them skips it.
		dispatcher.engineCallbacks.getDataStore().logout();
	}
}
