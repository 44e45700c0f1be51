/*
 * Supplies the cell renderer for the EmptyEditorDisplay framework: every call prepares one shared
 * QuoteCellRenderer2 with the cell's arguments and returns that same instance.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

class RendererProvider extends EmptyEditorDisplay {
    DefaultTableCellRenderer renderer = new QuoteCellRenderer2();
    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        return renderer;
    }

}
