/*
 * Table renderer that reuses one ValueCellRenderer for every cell: each call primes it with the
 * cell's table state and value and returns that same instance.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SplitRenderer extends EmptyEditorDisplay {


	DefaultTableCellRenderer cellRenderer;

	SplitRenderer() {
		super();
		cellRenderer = new ValueCellRenderer();
		
	}
	
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		cellRenderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		((ValueCellRenderer)cellRenderer).setValue(value);
		return cellRenderer;
	}
}
