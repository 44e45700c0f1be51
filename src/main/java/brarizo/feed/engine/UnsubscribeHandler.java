/*
 * Handles EVENT_UNSUBSCRIBE maps from FeedEngine's unsubscribe methods, with the type under
 * CODE_KEY and the code under MESSAGE_KEY.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.MapProcessor;

class UnsubscribeHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	UnsubscribeHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		// Forwards code and message to the feed manager's dispatchAlt.
		dispatcher.log.info("execute EVENT_UNSUBSCRIBE " + hashmap.get(EventDispatcher.CODE_KEY));
		// KilledHandler calls this same dispatchAlt for its fixed types, passing each type as both
		// arguments.
		dispatcher.engineCallbacks.getFeedManager().dispatchAlt((String) hashmap.get(EventDispatcher.CODE_KEY),
				(String) hashmap.get(EventDispatcher.MESSAGE_KEY));
	}
}
