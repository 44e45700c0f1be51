package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.MapProcessor;

class DispatchEventRunnable implements Runnable {
	final Integer eventId;

	final HashMap data;

	final EventDispatcher dispatcher;

	DispatchEventRunnable(EventDispatcher dispatcher, Integer eventId, HashMap data) {
		this.dispatcher = dispatcher;
		this.eventId = eventId;
		this.data = data;
	}

	/**
	 * Used by dispatchNow when now is false; it looks up and runs the handler on the event
	 * thread, like InvokeEventRunnable.
	 */
	@Override
	public void run() {
		dispatcher.log.info("EVENT_ID:" + eventId);
		((MapProcessor) dispatcher.handlers.get(eventId)).process(data);
	}
}
