/*
 * Hands out the one NewsCellRenderer created at construction for every news cell.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

public class NewsRendererFactory extends EmptyEditorDisplay {
	
	DefaultTableCellRenderer  renderer;
    
    NewsRendererFactory(){
        renderer = new NewsCellRenderer();
    }
    
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column){
        // Prepare the shared renderer for this cell, then apply the value's text
        renderer.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        ((NewsCellRenderer)renderer).setValue(value);
        // The same renderer object comes back on every call, so its state reflects only the latest
        // cell.
        return renderer;
    }

}
