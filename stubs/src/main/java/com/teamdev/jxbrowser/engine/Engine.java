package com.teamdev.jxbrowser.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.teamdev.jxbrowser.browser.Browser;

/**
 * Stand-in for JxBrowser's Engine (not served by any registry). A browser engine is not rebuilt:
 * this one hands out Browser objects that only keep the URL they are sent to, keeps the open ones
 * in browsers() until they are closed, and stores the callbacks it is given.
 */
public final class Engine {

	private final EngineOptions options;
	private final List<Browser> browsers = Collections.synchronizedList(new ArrayList<Browser>());
	private final CallbackRegistry network = new CallbackRegistry();
	private final CallbackRegistry permissions = new CallbackRegistry();
	private volatile boolean closed;

	private Engine(EngineOptions options) {
		this.options = options;
	}

	public static Engine newInstance(EngineOptions options) {
		return new Engine(options);
	}

	public Browser newBrowser() {
		if (closed) {
			throw new IllegalStateException("engine is closed");
		}
		Browser browser = new Browser(browsers);
		browsers.add(browser);
		return browser;
	}

	/** The open browsers; a browser leaves this list when it is closed. */
	public List<Browser> browsers() {
		return browsers;
	}

	public CallbackRegistry network() {
		return network;
	}

	public CallbackRegistry permissions() {
		return permissions;
	}

	public void close() {
		synchronized (browsers) {
			for (Browser browser : new ArrayList<Browser>(browsers)) {
				browser.close();
			}
		}
		closed = true;
	}
}
