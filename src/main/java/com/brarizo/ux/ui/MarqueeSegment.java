package com.brarizo.ux.ui;

import java.awt.Color;

/**
 * A run of a MarqueeLabel's text, from start for length characters, drawn in its own style and
 * colours; the second colour pair is used when the label is highlighted.
 */
public class MarqueeSegment {
	final int start;
	final int length;
	final int style;
	final Color foreground;
	final Color background;
	final int highlightStyle;
	final Color highlightForeground;

	public MarqueeSegment(int start, int length, int style, Color foreground, Color background,
			int highlightStyle, Color highlightForeground) {
		this.start = start;
		this.length = length;
		this.style = style;
		this.foreground = foreground;
		this.background = background;
		this.highlightStyle = highlightStyle;
		this.highlightForeground = highlightForeground;
	}
}
