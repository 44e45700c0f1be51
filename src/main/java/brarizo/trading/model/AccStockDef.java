/*
 * Static table definition for AccStock rows: three headers with matching alignment, width, order
 * and sort arrays. getTableDef bundles them under string keys. createTableRow builds one
 * AccStockField per column over a DataRow, and each field displays through the shared render.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class AccStockDef {
	public static String[] dataHeader = { "Acc. Type", "Stock", "Haircut" };
	public static int[] defaultHeaderAlignment = { 0, 0, 0 };
	public static int[] defaultColumnWidth = { 100, 100, 100 };

	public static int[] defaultColumnOrder = { 0, 1, 2 };
	public static boolean[] columnsort = { true, true, true };

	public static final AccStockDef$SecAccRender render = new AccStockDef$SecAccRender();

	/**
	 * A new map each call, holding the shared static arrays, so edits to those arrays affect all
	 * callers. The default sort is ascending on column 0.
	 */
	public static Hashtable getTableDef() {
		Hashtable output = new Hashtable();

		output.put("header", dataHeader);
		output.put("alignment", defaultHeaderAlignment);
		output.put("width", defaultColumnWidth);
		output.put("order", defaultColumnOrder);
		output.put("sorted", columnsort);
		output.put("sortcolumn", new Integer(0));
		output.put("sortascending", new Boolean(true));

		return output;
	}

	public static Vector getHeader() {
		Vector header = new Vector(3);

		for (int i = 0; i < dataHeader.length; i++) {
			header.addElement(dataHeader[i]);
		}

		return header;
	}

	/**
	 * If a field throws, it is skipped. Any later add(i, ...) past the list end also throws, so
	 * only the cells before the first failure remain.
	 */
	public static List createTableRow(DataRow row) {
		List list = new Vector(3);

		for (int i = 0; i < 3; i++)
			try {
				list.add(i, new AccStockField(row, i));
			} catch (Exception e) {
			}

		return list;
	}
}
