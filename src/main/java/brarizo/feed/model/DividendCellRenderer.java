/*
 * Wraps one ValueCellRenderer per instance for the EmptyEditorDisplay display API. Every call
 * reconfigures that same renderer for the requested cell and returns it, so only one cell's state
 * is held at a time.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class DividendCellRenderer extends EmptyEditorDisplay
{
	DefaultTableCellRenderer renderer = new ValueCellRenderer();

	DividendCellRenderer()
	{
	}

	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		((ValueCellRenderer) renderer).setValue(value);
		return renderer;
	}
}
