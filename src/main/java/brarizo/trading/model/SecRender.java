/*
 * Adapts the shared StockRender to the display interface: each request primes it for the cell
 * through getTableCellRendererComponent, applies setValue again, and returns that same instance
 * rather than a new component.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class SecRender extends EmptyEditorDisplay {

    DefaultTableCellRenderer renderer = new StockRender();

    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ((StockRender)renderer).setValue(value);
        return renderer;
    }
}
