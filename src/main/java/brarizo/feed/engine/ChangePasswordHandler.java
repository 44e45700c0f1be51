/*
 * Logs the password-change event and passes the old and new passwords, read as strings from the
 * context map, to the data store's changePassword.
 */
package brarizo.feed.engine;

import brarizo.feed.core.MapProcessor;

import java.util.HashMap;

class ChangePasswordHandler extends MapProcessor {

	final EventDispatcher processor;

	ChangePasswordHandler(EventDispatcher processor) {
		super();
		this.processor = processor;
	}

	@Override
	public void process(HashMap context) {
		this.processor.log.info("execute EVENT_CHGPASSWD ");
		// A missing key passes null; a value that is not a String throws ClassCastException.
		this.processor.engineCallbacks.getDataStore().changePassword(
				(String) context
						.get(EventDispatcher.OLD_PASSWORD_KEY),

				(String) context
						.get(EventDispatcher.PASSWORD_KEY));
	}
}
