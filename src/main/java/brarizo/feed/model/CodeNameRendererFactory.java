package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

/**
 * Supplies the cell renderer for the code/name table.
 */
class CodeNameRendererFactory extends EmptyEditorDisplay
{
    // See getTableCellRenderer()
    DefaultTableCellRenderer renderer;
    
    /**
     * Initialize renderer.
     */
    CodeNameRendererFactory()
    {
        renderer = new CodeNameCellRenderer();
    }

    /**
     * One renderer instance serves every cell. DefaultTableCellRenderer already calls setValue
     * inside getTableCellRendererComponent, and the explicit call afterwards sets the final text
     * for this value.
     */
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column)
    {
        // Prepare the shared renderer for this cell, then apply the value's text
        renderer.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        ((CodeNameCellRenderer)renderer).setValue(value);
        return renderer;
    }
}
