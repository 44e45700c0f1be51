/*
 * Table renderer that reuses one FormattedCellRenderer for every cell: each call primes it with
 * the cell's table state and value and returns that same instance.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class CodeDateRenderer extends EmptyEditorDisplay {

	DefaultTableCellRenderer cellRenderer;

	CodeDateRenderer() {
		super();
		cellRenderer = new FormattedCellRenderer();
		
	}
	
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		cellRenderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		((ValueCellRenderer)cellRenderer).setValue(value);
		return cellRenderer;
	}
	
}
