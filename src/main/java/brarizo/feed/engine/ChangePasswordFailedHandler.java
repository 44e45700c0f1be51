/*
 * Logs the message from the event map and passes it to onFailure of every registered
 * FeedEventHandler, in registration order. EventDispatcher registers it under EVENT_SUBSCRIBE_ALT.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

class ChangePasswordFailedHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	ChangePasswordFailedHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {
		dispatcher.log.info("execute EVENT_CHGPASSWDFAILED " + hashmap.get(EventDispatcher.MESSAGE_KEY));
		for (int i = 0; i < dispatcher.engineCallbacks.getHandlers().size(); i++)
			((FeedEventHandler) dispatcher.engineCallbacks.getHandlers().elementAt(i))
					.onFailure((String) hashmap.get(EventDispatcher.MESSAGE_KEY));
	}
}
