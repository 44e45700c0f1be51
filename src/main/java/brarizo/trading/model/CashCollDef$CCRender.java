/*
 * Wraps one CashCollRender for the display framework. Each call runs the Swing setup, then
 * setValue on the cell object, and returns the same renderer. The constructor is package-private,
 * so only code in this package creates it.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class CashCollDef$CCRender extends EmptyEditorDisplay {
	
	DefaultTableCellRenderer renderer= new CashCollRender();
	
	CashCollDef$CCRender() {
	}
	
	@Override
	public TableCellRenderer getTableCellRenderer(JTable table, Object data, boolean isSelected, boolean hasFocus, int row, int column) {
        renderer.getTableCellRendererComponent(table,data, isSelected, hasFocus, row, column);
        ((CashCollRender)renderer).setValue(data);
       
        return renderer;
	}
}
