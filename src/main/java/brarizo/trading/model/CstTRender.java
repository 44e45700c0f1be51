/*
 * Adapts CustTypeRender to EmptyEditorDisplay. getTableCellRenderer prepares one shared renderer
 * for the given cell, passes the raw value to setValue so WritableDataSource wrappers are
 * unwrapped, and returns that renderer.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The editor/display for customer type cells.
 */
class CstTRender extends EmptyEditorDisplay
{
	/**
	 * One instance serves every cell, so its text and alignment reflect the last cell prepared.
	 */
	DefaultTableCellRenderer renderer = new CustTypeRender();
	
	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean inFocus, int row, int column)
	{
		renderer.getTableCellRendererComponent(table, value, isSelected, inFocus, row, column);
		((CustTypeRender)renderer).setValue(value);
		return (TableCellRenderer) renderer;
	}
}
