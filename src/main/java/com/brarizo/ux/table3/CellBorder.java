package com.brarizo.ux.table3;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * Border of a selected cell: one-pixel lines on the top and bottom edges in the look and feel's
 * focus colour, white when it has none.
 */
public class CellBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private static final Insets BORDER_INSETS = new Insets(1, 1, 1, 1);

	@Override
	public Insets getBorderInsets(Component c) {
		return BORDER_INSETS;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color color = UIManager.getColor("Button.focus");
		g.setColor(color != null ? color : Color.white);
		g.fillRect(x, y, width, 1);
		g.fillRect(x, y + height - 1, width, 1);
	}
}
