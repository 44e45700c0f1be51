/*
 * Reports reconnect progress: logs the MESSAGE_KEY text under the EVENT_KILLED_ALT label and hands
 * that same text to each registered handler.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

class ReconnectStatusHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	ReconnectStatusHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		// Passes the reconnect progress message to onMessage on every handler.
		dispatcher.log.info("execute EVENT_KILLED_ALT " + hashmap.get(EventDispatcher.MESSAGE_KEY));
		// The handler vector's size is read again on each pass, and a null map makes the log line
		// throw before any handler is called.
		for (int i = 0; i < dispatcher.engineCallbacks.getHandlers().size(); i++)
			((FeedEventHandler) dispatcher.engineCallbacks.getHandlers().elementAt(i))
					.onMessage((String) hashmap.get(EventDispatcher.MESSAGE_KEY));
	}
}
