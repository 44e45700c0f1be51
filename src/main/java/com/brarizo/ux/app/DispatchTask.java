/*
 * Runnable queued by AsyncDispatcher.dispatch. The handler is looked up by id only when the event
 * thread runs it.
 */
package com.brarizo.ux.app;

import java.util.HashMap;

class DispatchTask implements Runnable {
	final Integer id;
	final HashMap params;
	final AsyncDispatcher dispatcher;

	DispatchTask(AsyncDispatcher dispatcher, Integer id, HashMap params) {
		this.dispatcher = dispatcher;
		this.id = id;
		this.params = params;
	}

	@Override
	public void run() {
		((ParamAction) dispatcher.handlers.get(id)).execute(params);
	}
}
