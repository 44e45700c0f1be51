/*
 * Adapts one shared ExchangeRender to the table framework's editor-display contract. Each request
 * lets the Swing renderer take the table's selection and focus state, pushes the cell value
 * through the renderer's own setValue formatting, and returns that same instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 *
 * The editor and renderer class for exchange cells
 *
 */
class ExcRender extends EmptyEditorDisplay
{
    /**
     * the table cell renderer
     */
    DefaultTableCellRenderer renderer = new ExchangeRender();

    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object value,
                                                  boolean isSelected, boolean hasFocus, int row, int column)
    {
        renderer.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
        // The cast relies on the field initializer above, and one instance serves every cell.
        ExchangeRender renderer2 = (ExchangeRender) renderer;
        renderer2.setValue(value);
        return renderer;
    }
}
