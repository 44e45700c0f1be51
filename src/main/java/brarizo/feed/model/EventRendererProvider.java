/*
 * Provides table cell renderers for event rows by reusing a single EventCellRenderer instance;
 * EventColumns.renderers holds the one provider.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

public class EventRendererProvider extends EmptyEditorDisplay{  
	DefaultTableCellRenderer renderer = new EventCellRenderer();

	EventRendererProvider() {
	}

	@Override
	public TableCellRenderer getTableCellRenderer(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column) {
        // The one renderer object is reconfigured on each call and returned as is, so it reflects
        // only the most recent cell.
        renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
        ((EventCellRenderer)renderer).setValue(value);
        return renderer;
    }
}
