/*
 * Draws a one-pixel line along the top and bottom edges of a component in the look and feel's
 * Button.focus color, or white when that key is unset.
 */
package brarizo.feed.core;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class FocusBorder extends AbstractBorder {

	private static final long serialVersionUID = -708497579988751572L;
	/**
	 * Every call to getBorderInsets returns this one shared static instance: top 1, left 0, bottom
	 * 1, right 0.
	 */
	private static final Insets insets = new Insets(1, 0, 1, 0);

	@Override
	public Insets getBorderInsets(Component c) {
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Insets insets = getBorderInsets(c);
		Color borderColor = UIManager.getColor("Button.focus");
		if (borderColor == null)
			borderColor = Color.white;
		g.translate(x, y);
		g.setColor(borderColor);
		// The left and right insets are 0, so the side rectangles have zero width. For w=100 and
		// h=20, only (0,0,100,1) and (0,19,100,1) are filled.
		g.fillRect(0, 0, w - insets.right, insets.top);
		g.fillRect(0, insets.top, insets.left, h - insets.top);
		g.fillRect(insets.left, h - insets.bottom, w - insets.left, insets.bottom);
		g.fillRect(w - insets.right, 0, insets.right, h - insets.bottom);
		g.translate(-x, -y);
	}
}
