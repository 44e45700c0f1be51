package com.teamdev.jxbrowser.engine;

/**
 * Stand-in for JxBrowser's RenderingMode (not served by any registry). No page is rendered in
 * this build, so the mode is only kept.
 */
public enum RenderingMode {
	OFF_SCREEN
}
