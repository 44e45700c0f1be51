/*
 * Handles EVENT_SUBSCRIBE maps, which FeedEngine's subscribe methods build with the feed type
 * under CODE_KEY and the code under MESSAGE_KEY.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.MapProcessor;

class SubscribeHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	SubscribeHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		// Forwards code and message to the feed manager's dispatchTo.
		dispatcher.log.info("execute EVENT_SUBSCRIBE " + hashmap.get(EventDispatcher.CODE_KEY));
		// A missing key passes null to dispatchTo; a non-String value throws ClassCastException.
		dispatcher.engineCallbacks.getFeedManager().dispatchTo((String) hashmap.get(EventDispatcher.CODE_KEY),
				(String) hashmap.get(EventDispatcher.MESSAGE_KEY));
	}
}
