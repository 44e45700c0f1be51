/*
 * Wraps one BoardRender for the display framework. Each call runs the Swing setup, then setValue
 * on the cell object, and returns that same renderer instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class BoardDef$BrdRender extends EmptyEditorDisplay{
	DefaultTableCellRenderer renderer= new BoardRender();
	
	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object data, boolean isSelected, boolean hasFocus, int row, int column) {
        renderer.getTableCellRendererComponent(table,data, isSelected, hasFocus, row, column);
        ((BoardRender)renderer).setValue(data);
       
        return renderer;
	}
}
