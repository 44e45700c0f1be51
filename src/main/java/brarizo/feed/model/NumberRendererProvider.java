/*
 * Hands out one NumberCellRenderer for every feed cell, setting its colors first and then its
 * text, and returns the same instance each time.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

public class NumberRendererProvider extends EmptyEditorDisplay {
	DefaultTableCellRenderer	renderer	= new NumberCellRenderer();

	NumberRendererProvider() {
	}

	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// setValue runs after this call, so the final text comes from the WritableDataSource.
		renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((NumberCellRenderer)renderer).setValue(value);
		return renderer;
	}
	
	
}
