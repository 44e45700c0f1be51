/*
 * Hands every bonus-table cell the same ValueCellRenderer, prepared for that cell before it is
 * returned.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BonusRendererFactory extends EmptyEditorDisplay
{
    DefaultTableCellRenderer cellRenderer = new ValueCellRenderer();

    BonusRendererFactory(){}
    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object cell, boolean isSelected, 
                                                  boolean hasFocus, int row, int column)
    {
        // Sets the colors and border for this cell first; setValue then fills the text, because
        // the one shared renderer still holds the last cell's state.
        cellRenderer.getTableCellRendererComponent(table, cell, isSelected, hasFocus,row,column);
        ((ValueCellRenderer)cellRenderer).setValue(cell);
        return cellRenderer;
    }
}
