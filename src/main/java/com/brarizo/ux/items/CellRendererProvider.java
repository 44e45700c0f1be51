/*
 * Hands every table cell the same NumberCellRenderer, first configured for the cell's selection
 * and focus and then given the raw value through setValue; the shared renderer itself is returned.
 */
package com.brarizo.ux.items;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class CellRendererProvider extends EmptyEditorDisplay {

	DefaultTableCellRenderer renderer = new NumberCellRenderer();

	@Override
	public TableCellRenderer getTableCellRenderer(JTable jTable, Object value,
			boolean isSelected, boolean hasFocus, int iRow, int iCol) {
		renderer.getTableCellRendererComponent(jTable, value, isSelected, hasFocus,
				iRow, iCol);
		((NumberCellRenderer)renderer).setValue(value);
		return renderer;
	}


}
