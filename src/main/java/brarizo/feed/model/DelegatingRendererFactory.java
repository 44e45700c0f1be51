/*
 * Exposes a DetailCellRenderer through the EmptyEditorDisplay hook getTableCellRenderer: each call
 * first configures the held renderer for the given cell, then returns that same instance as the
 * renderer.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

class DelegatingRendererFactory extends EmptyEditorDisplay
{
	DefaultTableCellRenderer cellRenderer = new DetailCellRenderer();
	
    @Override
    public TableCellRenderer getTableCellRenderer(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                                            row, column);
		
        return cellRenderer;
    }
}
