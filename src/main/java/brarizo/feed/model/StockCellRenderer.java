/*
 * Wraps one FormattedCellRenderer per instance. Each call lets it compute colours, border and text
 * for the cell, applies setValue once more, and returns the renderer itself as the
 * TableCellRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class StockCellRenderer extends EmptyEditorDisplay
{
	DefaultTableCellRenderer renderer = new FormattedCellRenderer();

	StockCellRenderer()
	{
	}

	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		((FormattedCellRenderer) renderer).setValue(value);
		return renderer;
	}
}
