package com.teamdev.jxbrowser.navigation;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Stand-in for JxBrowser's Navigation (not served by any registry): it keeps the last URL it was
 * given and tells the listeners (the BrowserView), without loading anything.
 */
public final class Navigation {

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private volatile String url = "";

	public void loadUrl(String url) {
		String old = this.url;
		this.url = url;
		support.firePropertyChange("url", old, url);
	}

	public String currentUrl() {
		return url;
	}

	public void addUrlListener(PropertyChangeListener l) {
		support.addPropertyChangeListener("url", l);
	}
}
