/*
 * Handles a failed login by logging the MESSAGE_KEY text from the dispatcher's map and forwarding
 * that same text to every registered FeedEventHandler, in vector order.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

class LoginFailedHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	LoginFailedHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		// Passes the failure message to onSubscribe on every handler.
		dispatcher.log.info("execute EVENT_LOGINFAILED " + hashmap.get(EventDispatcher.MESSAGE_KEY));
		// The map must not be null, and its MESSAGE_KEY value must be a String or null, or the
		// cast throws.
		for (int i = 0; i < dispatcher.engineCallbacks.getHandlers().size(); i++)
			((FeedEventHandler) dispatcher.engineCallbacks.getHandlers().elementAt(i))
					.onSubscribe((String) hashmap.get(EventDispatcher.MESSAGE_KEY));
	}
}
