/*
 * An editor display that owns one NotificationRowRender. For each cell it configures the renderer
 * and applies setValue again, then returns that same renderer.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class NotificationRowDef$NFRender extends EmptyEditorDisplay {
        DefaultTableCellRenderer renderer = new NotificationRowRender();

        @Override
        public TableCellRenderer getTableCellRenderer(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // The same renderer object is returned for every cell, so each call overwrites the
            // state left by the previous cell.
            renderer.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            ((NotificationRowRender) renderer).setValue(value);
            return renderer;
        }

    }
