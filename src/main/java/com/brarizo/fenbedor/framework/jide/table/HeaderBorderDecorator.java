/*
 * Paints a one-pixel border along the right and bottom edges of each JIDE table header cell, using
 * the darkened UIManager colour tableHeaderControlShadow or gray when that is unset. The graphics
 * origin moves to the cell corner for drawing and is moved back afterwards, so later painting
 * keeps its coordinates. Every cell reports insets of 2,1,2,1.
 */
package com.brarizo.fenbedor.framework.jide.table;

import com.jidesoft.grid.TableHeaderCellDecorator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

class HeaderBorderDecorator implements TableHeaderCellDecorator {

	final EQJideTable table;

	HeaderBorderDecorator(EQJideTable table) {
		this.table = table;
		insets = new Insets(2, 1, 2, 1);
	}


	private Insets insets;
	public void paint(Graphics g, JTableHeader header, int column, Rectangle rect,
					  boolean selected) {
		Color controlShadow = UIManager.getColor("tableHeaderControlShadow");
		if (controlShadow == null) controlShadow = Color.GRAY;

		int tx = rect.x;
		int ty = rect.y;
		int w = rect.width;
		int h = rect.height;

		g.translate(tx, ty);
		g.setColor(controlShadow.darker());
		g.fillRect( w -1, 0, 1, 1 );
		g.fillRect(0, h - 1, 1, 1 );
		g.fillRect( w -1, h - 1, 1, 1 );

		g.fillRect(w -1, 1, 1, h-1); // draw right vertical line

		g.fillRect(1, h -1, w -1, 1);  // draw bottom horizontal line


		g.translate(-tx, -ty);


	}

	public Insets getInsets(Graphics graphics, JTableHeader header, int column,
							Rectangle rect) {
		return insets;
	}

}
