/*
 * Wraps one shared InvTypeRender for investor-type cells. Each request primes it with the table's
 * cell state, applies the value through its setValue, and returns that same instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * 
 * The editor and renderer class for investor type cells
 * 
 */
class InvRender extends EmptyEditorDisplay
{
	/**
	 * the table cell renderer
	 */
	DefaultTableCellRenderer renderer = new InvTypeRender();

	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{

		renderer.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);
		// The cast depends on the field being built as InvTypeRender.
		InvTypeRender renderer2 = (InvTypeRender) renderer;
		renderer2.setValue(value);
		return renderer;
	}
}
