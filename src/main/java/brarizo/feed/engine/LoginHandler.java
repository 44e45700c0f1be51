package brarizo.feed.engine;

import java.util.HashMap;

import brarizo.feed.core.MapProcessor;

class LoginHandler extends MapProcessor {
	final EventDispatcher dispatcher;

	LoginHandler(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	/**
	 * Hands the user id and password from the map to the data store's startLogin.
	 */
	@Override
	public void process(HashMap hashmap) {
		dispatcher.log.info("execute EVENT_LOGIN");
		dispatcher.engineCallbacks.getDataStore().startLogin((String) hashmap.get(EventDispatcher.USER_ID_KEY),
				(String) hashmap.get(EventDispatcher.PASSWORD_KEY));
	}
}
