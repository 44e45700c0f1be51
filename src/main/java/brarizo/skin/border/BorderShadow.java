/*
 * Draws a one-pixel outline and two lighter shadow lines on the right and bottom, all shaded from
 * the component's background color.
 */
package brarizo.skin.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class BorderShadow extends AbstractBorder {

	private static final long serialVersionUID = 2235047555738672149L;

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int w = width;
		int h = height;

		// The origin is moved to the border's corner and moved back at the end, so the Graphics is
		// left as received.
		g.translate(x, y);

		g.setColor(getShadowColor(c));
		g.drawRect(0, 0, w - 1, h - 1);
		// The shadow shades add 20 and 40 to each channel of darker(): background (200,200,200)
		// gives an outline of 140, then 160 and 180, and since darker() stays at most 178, adding
		// 40 stays within 255.
		g.setColor(new Color(getShadowColor(c).getRed() + 20, getShadowColor(c).getGreen() + 20, getShadowColor(c)
				.getBlue() + 20));
		g.drawLine(w, 2, w, h);
		g.drawLine(2, h, w, h);
		g.setColor(new Color(getShadowColor(c).getRed() + 40, getShadowColor(c).getGreen() + 40, getShadowColor(c)
				.getBlue() + 40));
		g.drawLine(w + 1, 4, w + 1, h);
		g.drawLine(4, h + 1, w, h + 1);

		g.translate(-x, -y);

	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		insets.bottom = 1;
		insets.right = 1;
		insets.top = 1;
		insets.left = 1;
		return insets;
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public Color getHighlightColor(Component c) {
		return c.getBackground().brighter();
	}

	public Color getShadowColor(Component c) {
		return c.getBackground().darker();
	}
	
	

}
