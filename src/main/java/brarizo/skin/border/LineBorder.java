/*
 * Paints a one-pixel outline with one pixel of inset on every side; subclasses change only the
 * colour by overriding getLineColor, which is read on every paint.
 */
package brarizo.skin.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * One-pixel outline in a shade darker than the component's background, so it follows the theme.
 */
public class LineBorder extends AbstractBorder {

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(getLineColor(c));
		// drawRect covers width+1 by height+1 pixels, so the minus one keeps the right and bottom
		// edges inside the area.
		g.drawRect(x, y, width - 1, height - 1);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = insets.left = insets.bottom = insets.right = 1;
		return insets;
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public Color getLineColor(Component c) {
		return c.getBackground().darker();
	}
}
