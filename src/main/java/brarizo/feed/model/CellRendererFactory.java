/*
 * Adapts BrokerCellRenderer to the EmptyEditorDisplay interface: each call reconfigures one shared
 * renderer for the given cell, fills its text through setValue, and returns that same renderer
 * instance.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class CellRendererFactory  extends EmptyEditorDisplay  {
	DefaultTableCellRenderer renderer = new BrokerCellRenderer();
	
	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Must come before setValue, because it records the column name that setValue checks.
		renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((BrokerCellRenderer) renderer).setValue(value);
		return renderer;
	}
	
	
}
