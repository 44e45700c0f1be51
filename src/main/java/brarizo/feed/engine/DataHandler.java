/*
 * Handles EVENT_ONDATA by handing the map's message string to the feed manager's route method.
 */
package brarizo.feed.engine;

import brarizo.feed.core.MapProcessor;
import brarizo.feed.core.Utils;

import java.util.HashMap;

class DataHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	DataHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void process(HashMap hashmap) {

		// Exceptions from route are logged with their stack trace and not rethrown.
		try {
			// The String cast sits inside the try, so a non-String message throws
			// ClassCastException that is logged like any other failure; a null map is caught the
			// same way.
			dispatcher.engineCallbacks.getFeedManager().route((String) hashmap.get(EventDispatcher.MESSAGE_KEY));
		} catch (Exception e) {
			dispatcher.log.error("error processing event EVENT_ONDATA");
			dispatcher.log.error(Utils.stackTraceToString(e));
		}
	}
}
