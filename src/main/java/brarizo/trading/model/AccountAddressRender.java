/*
 * Supplies a table cell renderer for an editor display by loading the cell's arguments and value
 * into one reused MappingGridRender, then returning that renderer itself rather than the component
 * its call produced.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class AccountAddressRender extends EmptyEditorDisplay {

	DefaultTableCellRenderer render = new MappingGridRender();
	public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean selected, boolean expanded, int x, int y){
		render.getTableCellRendererComponent(table, value, selected, expanded, x, y);
		((MappingGridRender)render).setValue(value);
		return render;
	}
}
