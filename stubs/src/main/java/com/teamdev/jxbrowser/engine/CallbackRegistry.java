package com.teamdev.jxbrowser.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the JxBrowser stand-in (not served by any registry): what Engine.network() and
 * Engine.permissions() return. Callbacks are stored by their type; no page is loaded, so none is
 * ever called.
 */
public final class CallbackRegistry {

	private final Map<Class<?>, Object> callbacks = new HashMap<Class<?>, Object>();

	CallbackRegistry() {
	}

	public synchronized <T> void set(Class<T> type, T callback) {
		callbacks.put(type, callback);
	}
}
