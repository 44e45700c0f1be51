/*
 * Hands out the one SupportResistanceCellRenderer built at construction for every
 * support/resistance cell, set up afresh for each cell.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

public class SupportResistanceRendererFactory extends EmptyEditorDisplay
{
    DefaultTableCellRenderer renderer;
    
    SupportResistanceRendererFactory()
    {
        renderer = new SupportResistanceCellRenderer();
    }
    
    /**
     * Each call overwrites the renderer's column header, colours and text, because the same object
     * serves every cell.
     */
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column)
    {
        // Prepare the shared renderer for this cell, then apply the value's text
        renderer.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        ((SupportResistanceCellRenderer)renderer).setValue(value);
        return renderer;
    }
}
