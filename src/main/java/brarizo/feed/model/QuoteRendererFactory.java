/*
 * Gives every quote cell the one shared PriceCellRenderer3, prepared for that cell.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class QuoteRendererFactory extends EmptyEditorDisplay
{
    DefaultTableCellRenderer cellRenderer = new PriceCellRenderer3();

    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object cell, boolean isSelected,
                                                  boolean hasFocus, int row, int column)
    {
        // Colors first, then setValue with the same cell, so the returned shared renderer shows
        // this cell and not the previous one.
        cellRenderer.getTableCellRendererComponent(table, cell, isSelected, hasFocus,row,column);
        ((PriceCellRenderer3)cellRenderer).setValue(cell);
        return cellRenderer;
    }
}
