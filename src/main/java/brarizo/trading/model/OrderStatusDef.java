/*
 * Describes a two-column Id/Name table of order statuses and builds its rows. Each DataRow field
 * becomes an OrderStatusField that draws through one shared OrderSRender. Both columns are
 * sortable, and the table starts sorted on Id, ascending.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.EmptyEditorDisplay;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public final class OrderStatusDef {
	
	public static String[] dataHeader = { "Id", "Name"};
	public static int[] defaultHeaderAlignment = { 0, 0};
	public static int[] defaultColumnWidth = { 100, 100};
	public static int[] defaultColumnOrder = { 0, 1};
	public static boolean columnsort[] = { true, true};
	public static final OrderSRender render = new OrderSRender();
	public static Hashtable getTableDef() {
		Hashtable hashtable = new Hashtable();
		// Unlike the executed-orders layout, the static arrays themselves are stored here, so
		// edits made through the returned table change these defaults for later callers.
		hashtable.put("header", dataHeader);
		hashtable.put("alignment", defaultHeaderAlignment);
		hashtable.put("width", defaultColumnWidth);
		hashtable.put("order", defaultColumnOrder);
		hashtable.put("sorted", columnsort);
		hashtable.put("sortcolumn", new Integer(0));
		hashtable.put("sortascending", new Boolean(true));
		return hashtable;
	}

	public static Vector getHeader() {
		Vector v = new Vector(2);
		for (int i = 0; i < dataHeader.length; i++) {
			v.addElement(dataHeader[i]);
		}
		return v;
	}

	public static List createTableRow(DataRow dataRow) {

		List tablerow = new Vector(2);

		for (int i = 0; i < 2; i++) {
			try {
				// Each cell goes in at its own index, so the two cells must be added in order.
				tablerow.add(i, (new OrderStatusField(dataRow, i)));
			} catch (Exception e) {
			}
		}
		return tablerow;
	}

	static class OrderSRender  extends EmptyEditorDisplay{

		DefaultTableCellRenderer renderer = new OrderStatusRender();
		
		@Override
		public TableCellRenderer getTableCellRenderer(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// Styling runs first, and then the text is set again through setValue on the same
			// shared renderer, which is returned for painting.
			renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			((OrderStatusRender) renderer).setValue(value);
			return renderer;
		}
	}

}
