/*
 * Handles EVENT_LOGINSTATUS. The map must not be null, because its message is read for the log
 * line before any handler is called.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

class LoginStatusHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	LoginStatusHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		// Passes the status message to onUnsubscribe on every handler.
		dispatcher.log.info("execute EVENT_LOGINSTATUS " + hashmap.get(EventDispatcher.MESSAGE_KEY));
		// The size is read again on each pass, so a handler added during the loop is also called.
		for (int i = 0; i < dispatcher.engineCallbacks.getHandlers().size(); i++)
			((FeedEventHandler) dispatcher.engineCallbacks.getHandlers().elementAt(i))
					.onUnsubscribe((String) hashmap.get(EventDispatcher.MESSAGE_KEY));
	}
}
