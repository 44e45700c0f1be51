package brarizo.feed.engine;

import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.MapProcessor;

import java.util.HashMap;

class ChangePasswordOkHandler extends MapProcessor {

	final EventDispatcher processor;

	ChangePasswordOkHandler(EventDispatcher processor) {
		super();
		this.processor = processor;
	}

	@Override
	public void process(HashMap context) {
		this.processor.log.info("execute EVENT_CHGPASSWDOK");

		// A successful password change calls onPause on every handler, in vector order; nothing
		// here resumes them.
		for (int i = 0; i < this.processor.engineCallbacks.getHandlers().size();i++) {
			((FeedEventHandler) this.processor.engineCallbacks.getHandlers().elementAt(
					i)).onPause();
		}
	}
}
