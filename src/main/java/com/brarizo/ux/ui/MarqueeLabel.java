/*
 * Paints the whole text in the label's foreground over its background. Then, in the order the
 * segments were added, each segment's slice is painted again over its own background, so a later
 * segment wins where two overlap. Each addSegment call repaints the label.
 */
package com.brarizo.ux.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Label of one line of text drawn segment by segment in each MarqueeSegment's colours; text
 * outside every segment is drawn in the label's foreground.
 */
public class MarqueeLabel extends JLabel {
	private Vector segments = new Vector();

	public void addSegment(MarqueeSegment segment) {
		segments.addElement(segment);
		repaint();
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// The size is the text's width in the label's font and the height of one line, with no
		// insets or icon added.
		return new Dimension(fm.stringWidth(getText()), fm.getHeight());
	}

	protected void paintComponent(Graphics g) {
		String text = getText();
		FontMetrics fm = g.getFontMetrics(getFont());
		g.setFont(getFont());
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		// Centres the text vertically. For example, height 20, ascent 12 and descent 3 give (20 +
		// 12 - 3) / 2 = 14.
		int baseline = (getHeight() + fm.getAscent() - fm.getDescent()) / 2;
		g.setColor(getForeground());
		g.drawString(text, 0, baseline);
		for (int i = 0; i < segments.size(); i++) {
			MarqueeSegment s = (MarqueeSegment) segments.elementAt(i);
			// A segment that runs past the text is clipped at its end. One that starts at or
			// beyond the end is skipped, which also keeps substring in range.
			int end = Math.min(text.length(), s.start + s.length);
			if (s.start >= end)
				continue;
			int x = fm.stringWidth(text.substring(0, s.start));
			String part = text.substring(s.start, end);
			g.setColor(s.background);
			g.fillRect(x, 0, fm.stringWidth(part), getHeight());
			g.setColor(s.foreground);
			g.drawString(part, x, baseline);
		}
	}
}
