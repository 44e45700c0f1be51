package de.javasoft.plaf.synthetica.painter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

/**
 * Stand-in for Synthetica's SyntheticaBasicIconPainter (de.javasoft, not served by any registry):
 * an icon of a fixed size that a subclass draws in paint2D, with the origin at the icon's corner.
 */
public abstract class SyntheticaBasicIconPainter implements Icon {

	private final SynthContext context;
	private final int width;
	private final int height;

	public SyntheticaBasicIconPainter(SynthContext context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	public abstract void paint2D(SynthContext context, Graphics2D g, float centerX, float centerY, float width, float height);

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.translate(x, y);
			paint2D(context, g2, width / 2f, height / 2f, width, height);
		} finally {
			g2.dispose();
		}
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
