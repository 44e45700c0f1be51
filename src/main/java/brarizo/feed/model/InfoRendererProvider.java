/*
 * Hands out one InfoCellRenderer per provider: each call reconfigures that same instance for the
 * given cell and returns it, so a returned renderer holds only the latest cell's state.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

class InfoRendererProvider extends EmptyEditorDisplay {

	DefaultTableCellRenderer cellRenderer;

	public InfoRendererProvider() {
		cellRenderer = new InfoCellRenderer();
	}
		
	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((InfoCellRenderer)cellRenderer).setValue(value);
		return cellRenderer;
	}
}
