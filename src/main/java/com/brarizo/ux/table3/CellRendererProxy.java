/*
 * Supplies one shared ColorizedCellRenderer for table cells, preparing it for each cell before
 * handing it back.
 */
package com.brarizo.ux.table3;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class CellRendererProxy extends EmptyEditorDisplay {

	DefaultTableCellRenderer delegate = new ColorizedCellRenderer();

	CellRendererProxy() {}

	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// First applies the selection, focus and colours for this cell, then reformats the value
		// through setValue. The same instance serves every cell, so its state is whatever the last
		// call left.
		delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((ColorizedCellRenderer) delegate).setValue(value);
		return delegate;
	}

}
