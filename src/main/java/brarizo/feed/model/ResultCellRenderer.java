/*
 * Wraps one ValueCellRenderer per instance for the EmptyEditorDisplay display API. Each call
 * prepares that renderer for the given cell, sets its value again, and returns the renderer itself
 * instead of the painted component.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ResultCellRenderer extends EmptyEditorDisplay
{
	DefaultTableCellRenderer renderer = new ValueCellRenderer();

	ResultCellRenderer()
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
