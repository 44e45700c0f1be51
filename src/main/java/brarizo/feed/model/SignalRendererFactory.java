/*
 * Hands out the one SignalCellRenderer built at construction for every signal cell.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

public class SignalRendererFactory extends EmptyEditorDisplay
{
    DefaultTableCellRenderer renderer;
    
    SignalRendererFactory()
    {
        renderer = new SignalCellRenderer();
    }
    
    /**
     * Order matters here: getTableCellRendererComponent records the column header that setValue
     * then reads to choose three-decimal or whole-number text.
     */
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column)
    {
        // Prepare the shared renderer for this cell, then apply the value's text
        renderer.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        ((SignalCellRenderer)renderer).setValue(value);
        return renderer;
    }
}
