package com.teamdev.jxbrowser.view.swing;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.teamdev.jxbrowser.browser.Browser;

/**
 * Stand-in for JxBrowser's Swing BrowserView (not served by any registry). A browser is not
 * rebuilt: the view shows the URL its browser was last sent to.
 */
public final class BrowserView extends JPanel {

	private final JLabel urlLabel = new JLabel("", SwingConstants.CENTER);

	private BrowserView(Browser browser) {
		super(new BorderLayout());
		add(urlLabel, BorderLayout.CENTER);
		showUrl(browser.navigation().currentUrl());
		browser.navigation().addUrlListener(new PropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						showUrl((String) e.getNewValue());
					}
				});
			}
		});
	}

	public static BrowserView newInstance(Browser browser) {
		return new BrowserView(browser);
	}

	private void showUrl(String url) {
		urlLabel.setText(url == null || url.isEmpty() ? "" : "Page (not rendered in this build): " + url);
	}
}
