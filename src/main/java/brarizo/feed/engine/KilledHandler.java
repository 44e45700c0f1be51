/*
 * Handles EVENT_KILLED by passing six fixed feed types to the feed manager's dispatchAlt, each
 * type as both arguments, then logging out of the data store and calling onReset on every
 * registered handler. The argument map is never read, so a null map is accepted.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

class KilledHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	KilledHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		// No guard stops a failure here; an exception from any dispatchAlt call skips the data
		// store logout and every reset after it.
		dispatcher.log.info("execute EVENT_KILLED");
		// Sends the same dispatchAlt calls as LogoutHandler but without TYPE_TSI.
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_3, FeedManager.TYPE_3);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_4, FeedManager.TYPE_4);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_2, FeedManager.TYPE_2);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_6, FeedManager.TYPE_6);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_5, FeedManager.TYPE_5);
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt(FeedManager.TYPE_ARO, FeedManager.TYPE_ARO);
		// The data store logout runs only after all six dispatchAlt calls have returned.
		dispatcher.engineCallbacks.getDataStore().logout();
		// Handlers are reset only after the dispatchAlt calls and the logout call.
		for (int i = 0; i < dispatcher.engineCallbacks.getHandlers().size(); i++)
			((FeedEventHandler) dispatcher.engineCallbacks.getHandlers().elementAt(i)).onReset();
	}
}
