package brarizo.feed.engine;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

import java.util.HashMap;

class ReconnectOkHandler extends MapProcessor {
	final EventDispatcher processor;

	ReconnectOkHandler(EventDispatcher processor) {
		super();
		this.processor = processor;
	}

	@Override
	public void process(HashMap context) {
		this.processor.log.info("execute EVENT_RECONNECTOK");
		// The feed manager is told first, then the data store; only after both does every handler
		// receive onClose.
		this.processor.engineCallbacks.getFeedManager().startAll();
		this.processor.engineCallbacks.getDataStore().onReconnectOk();

		for (int i = 0; i < this.processor.engineCallbacks.getHandlers().size();i++ ) {
			((FeedEventHandler) this.processor.engineCallbacks.getHandlers().elementAt(
					i)).onClose();
		}
	}
}
