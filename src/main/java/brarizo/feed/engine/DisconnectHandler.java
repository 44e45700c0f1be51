/*
 * Logs the event and calls onResume on every FeedEventHandler held by the context. It never reads
 * the map, so a null map works. EventDispatcher registers it under EVENT_DISCONNECT_ALT.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

class DisconnectHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	DisconnectHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		dispatcher.log.info("execute EVENT_DISCONNECT ");

		for (int i = 0; i < dispatcher.engineCallbacks.getHandlers().size(); i++)
			((FeedEventHandler) dispatcher.engineCallbacks.getHandlers().elementAt(i)).onResume();

	}
}
