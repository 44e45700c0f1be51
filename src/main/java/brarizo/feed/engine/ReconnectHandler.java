/*
 * Logs the reconnect event and passes the COUNTER_KEY value, unboxed from an Integer, to the data
 * store's reconnect; a missing value throws NullPointerException.
 */
package brarizo.feed.engine;

import brarizo.feed.core.MapProcessor;

import java.util.HashMap;

class ReconnectHandler extends MapProcessor {

	final EventDispatcher processor;

	ReconnectHandler(EventDispatcher processor) {
		super();
		this.processor = processor;
	}

	@Override
	public void process(HashMap context) {
		this.processor.log.info("execute EVENT_RECONNECT");
		this.processor.engineCallbacks.getDataStore()
				.reconnect(
						((Integer) context
								.get(EventDispatcher.COUNTER_KEY)).intValue());
	}
}
