package com.jidesoft.grid;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.table.JTableHeader;

/**
 * Stand-in for the JIDE grid library's TableHeaderCellDecorator (not served by any registry).
 */
public interface TableHeaderCellDecorator {

	void paint(Graphics g, JTableHeader header, int column, Rectangle cellRect, boolean selected);

	Insets getInsets(Graphics g, JTableHeader header, int column, Rectangle cellRect);
}
