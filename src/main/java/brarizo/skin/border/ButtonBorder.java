package brarizo.skin.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Raised one-pixel edge: the top and left lines a shade lighter than the background, the bottom
 * and right lines a shade darker.
 */
public class ButtonBorder extends LineBorder {

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(getHighlightColor(c));
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(getLineColor(c));
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	public Color getHighlightColor(Component c) {
		return c.getBackground().brighter();
	}
}
