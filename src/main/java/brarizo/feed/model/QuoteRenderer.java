/*
 * Adapts the table framework's display hook to one shared QuoteCellRenderer, which it configures
 * for each requested cell and hands back as the renderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class QuoteRenderer extends EmptyEditorDisplay {
    //~ Instance fields ============================================================================

    DefaultTableCellRenderer cellRenderer = new QuoteCellRenderer();

    //~ Constructors ===============================================================================

    /**
     * Creates a new QuoteRenderer object.
     */
    QuoteRenderer() {
        super();
    }

    //~ Methods ====================================================================================

    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // This call stores the column name and colours; setValue is then repeated because the
        // inherited call ran it before that name was updated.
        cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ((QuoteCellRenderer) cellRenderer).setValue(value);

        return cellRenderer;
    }
}
