/*
 * Hands tables one PriceCellRenderer per instance, reconfigured for each cell requested; the
 * constructor is package-private, so only this package creates instances.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

public class FeedCellRenderer extends EmptyEditorDisplay{  
	DefaultTableCellRenderer renderer = new PriceCellRenderer();

	FeedCellRenderer() {
	}
	
	@Override
	public TableCellRenderer getTableCellRenderer(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column) {
            // setValue runs after the standard Swing preparation, so the value set here is the
            // last applied before the shared renderer returns.
            renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
            ((PriceCellRenderer)renderer).setValue(value);
            
            return renderer;
    }
}
