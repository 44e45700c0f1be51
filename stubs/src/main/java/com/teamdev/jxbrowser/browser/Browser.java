package com.teamdev.jxbrowser.browser;

import java.util.List;

import com.teamdev.jxbrowser.navigation.Navigation;

/**
 * Stand-in for JxBrowser's Browser (not served by any registry): no page is loaded; navigation()
 * keeps the URL it is sent to. Closing it removes it from its engine's list of browsers.
 */
public final class Browser {

	private final List<Browser> openBrowsers;
	private final Navigation navigation = new Navigation();
	private volatile boolean closed;

	public Browser(List<Browser> openBrowsers) {
		this.openBrowsers = openBrowsers;
	}

	public Navigation navigation() {
		return navigation;
	}

	public void close() {
		closed = true;
		openBrowsers.remove(this);
	}

	public boolean isClosed() {
		return closed;
	}
}
