/*
 * Hands tables one ValueCellRenderer per provider, preparing it for each cell's table, value,
 * selection, focus and position before returning it.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

class DateRendererProvider extends EmptyEditorDisplay{
     DefaultTableCellRenderer renderer = new ValueCellRenderer();
     @Override
     public TableCellRenderer getTableCellRenderer(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column) {
        // The instance is shared by every cell, so it is reconfigured on each call.
        renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
        ((ValueCellRenderer)renderer).setValue(value);
        return renderer;
    }
}
