package brarizo.feed.engine;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

import java.util.HashMap;

class ReconnectFailedHandler extends MapProcessor {
	final EventDispatcher processor;

	ReconnectFailedHandler(EventDispatcher processor) {
		super();
		this.processor = processor;
	}

	@Override
	public void process(HashMap context) {
		this.processor.log
				.info("execute EVENT_RECONNECTFAILED "
						+ context.get(EventDispatcher.MESSAGE_KEY));

		// The MESSAGE_KEY text that was just logged goes to every handler's onData; it must be a
		// String or the cast fails.
		for (int i = 0; i < this.processor.engineCallbacks.getHandlers().size();i++ ) {
			((FeedEventHandler) this.processor.engineCallbacks.getHandlers().elementAt(
					i)).onData((String) context
					.get(EventDispatcher.MESSAGE_KEY));
		}
	}
}
