/*
 * Contract for one way of producing a table cell component from a value.
 */
package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTable;

interface RenderStrategy {
	public Component render(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);
}
