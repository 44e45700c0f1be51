/*
 * Defines the column layout of an executed-orders table and builds its rows. getTableDef hands out
 * the header, alignment, width, display order, sortability and hidden columns as one keyed table,
 * and getHeader gives the header names in index order. createTableRow wraps each of a DataRow's
 * fourteen fields in an OrderListExecutedField. Every such cell draws through the one shared
 * render, which styles its renderer first and then sets its text.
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

public class OrderListExecutedDef {
	
	public static String[] dataHeader = { "Account ID", "Market", "B/S", "Stock", "Price", "Volume",
			"Total", "Buy Value (w Fee)", "Sell Value (w Fee)", "Buy Value", "Sell Value",
			"Account Name", "Is SUM", "no" };

	public static int[] defaultHeaderAlignment = { 0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 0 , 0, 0, 0 };

	public static int[] defaultColumnWidth = { 100, 100, 100, 100,  100, 100, 100, 100, 100, 100, 00, 00, 00, 00 };
	
	/**
	 * Display order by data index: Account Name (11) is shown right after Account ID (0), and the
	 * remaining columns follow in index order.
	 */
	public static int[] defaultColumnOrder = { 0, 11, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13};
	
	public static boolean columnsortfalse[] = {false, false, false, false, false, false, false, false, false, false, false, false, false, true };
	
	/**
	 * Buy Value, Sell Value, Is SUM and no start hidden.
	 */
	public static int[] columnhide = {9, 10, 12, 13};

	public static final OrderListExRender render = new OrderListExRender();

	public static Hashtable getTableDef() {
		Hashtable hashtable = new Hashtable();
		// The arrays are cloned, so a caller that edits the returned layout leaves these static
		// defaults unchanged.
		hashtable.put("header", dataHeader.clone());
		hashtable.put("alignment", defaultHeaderAlignment.clone());
		hashtable.put("width", defaultColumnWidth.clone());
		hashtable.put("order", defaultColumnOrder.clone());
		hashtable.put("sorted", columnsortfalse.clone());
		hashtable.put("sortcolumn", new Integer(13));
		hashtable.put("sortascending", new Boolean(true));
		hashtable.put("hide", columnhide.clone());
		hashtable.put("version", new Integer(2));
		return hashtable;
	}

	public static Vector getHeader() {
		Vector v = new Vector(14);
		for (int i = 0; i < dataHeader.length; i++) {
			v.addElement(dataHeader[i]);
		}
		return v;
	}

	public static List createTableRow(DataRow dataRow) {

		List tablerow = new Vector(14);

		for (int i = 0; i < 14; i++) {
			try {
				// Each cell is inserted at its own index, which needs every earlier cell to be in
				// the list already.
				tablerow.add(i, (new OrderListExecutedField(dataRow, i)));
			} catch (Exception e) {
			}
		}
		return tablerow;
	}

	public static class OrderListExRender extends EmptyEditorDisplay {
		DefaultTableCellRenderer renderer = new OrderListExecutedRender();
		OrderListExRender(){}
		
		@Override
		public TableCellRenderer getTableCellRenderer(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			((OrderListExecutedRender) renderer).setValue(value);
			return renderer;
		}
	}
}
