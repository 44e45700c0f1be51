/*
 * Supplies table cells with one shared FormattedCellRenderer: each call sets it up for the given
 * cell and value and returns that same instance, so it only holds the cell asked for last.
 */
package com.brarizo.ux.table2;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

class CellRendererFactory extends EmptyEditorDisplay{
	
	DefaultTableCellRenderer renderer = new FormattedCellRenderer();

	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		((FormattedCellRenderer)renderer).setValue(value);
		return renderer;
	}
	
	
	
}
