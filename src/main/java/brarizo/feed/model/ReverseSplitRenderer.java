/*
 * Supplies the reverse split table's cell renderer: one ValueCellRenderer shared by all cells,
 * configured for the requested cell and returned each time.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class ReverseSplitRenderer extends EmptyEditorDisplay {
    //~ Instance fields ============================================================================
    DefaultTableCellRenderer cellRenderer = new ValueCellRenderer();

    //~ Methods ====================================================================================

    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column) {
        // setValue is called again after the component has been set up for this cell, so the value
        // is applied last.
        cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ((ValueCellRenderer) cellRenderer).setValue(value);

        return cellRenderer;
    }
}
