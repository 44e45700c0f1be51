package brarizo.feed.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * One renderer instance is reconfigured and returned for every cell.
 */
class CellRendererFactory  extends EmptyEditorDisplay  {
	DefaultTableCellRenderer renderer = new BrokerCellRenderer();
	
	@Override
	public TableCellRenderer getTableCellRenderer(JTable jtable, Object obj, boolean selected, boolean hasFocus, int row, int col) {
		// setValue runs again after this call because only then does the renderer hold the current
		// column name.
		renderer.getTableCellRendererComponent(jtable, obj, selected, hasFocus, row, col);
		((BrokerCellRenderer) renderer).setValue(obj);
		return renderer;
	}
	
	
}
