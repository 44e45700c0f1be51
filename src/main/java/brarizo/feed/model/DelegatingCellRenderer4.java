/*
 * Forwards each cell render request to one DetailCellRenderer held per instance and returns that
 * same configured renderer, so every cell drawn through this object reuses one component.
 */
package brarizo.feed.model;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class DelegatingCellRenderer4 implements TableCellRenderer
{
    DefaultTableCellRenderer cellRenderer = new DetailCellRenderer();

    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {
        cellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                                            row, column);

        return cellRenderer;
    }
}
