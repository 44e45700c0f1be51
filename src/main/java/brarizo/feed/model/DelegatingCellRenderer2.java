/*
 * Adapts one shared QuoteCellRenderer2 into a TableCellRenderer: each call lets that renderer
 * configure itself for the given cell and returns the renderer itself as the component to paint.
 */
package brarizo.feed.model;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class DelegatingCellRenderer2 implements TableCellRenderer {
    DefaultTableCellRenderer renderer = new QuoteCellRenderer2();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        return renderer;
    }

}
