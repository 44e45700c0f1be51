/*
 * Runs on the Swing event thread for dispatch: it logs the event id, finds the MapProcessor for
 * that id and passes it the argument map, which may be null.
 */
package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.MapProcessor;

class InvokeEventRunnable implements Runnable {
	final Integer eventId;

	final HashMap data;

	final EventDispatcher dispatcher;

	InvokeEventRunnable(EventDispatcher dispatcher, Integer eventId, HashMap data) {
		this.dispatcher = dispatcher;
		this.eventId = eventId;
		this.data = data;
	}

	@Override
	public void run() {
		dispatcher.log.info("EVENT_ID:" + eventId);
		((MapProcessor) dispatcher.handlers.get(eventId)).process(data);
	}
}
