/*
 * Static table definition for AccType rows, with two columns, "Id" and "Name". getTableDef packs
 * the header, alignment, width, order and sort arrays under string keys. createTableRow wraps a
 * DataRow into AccTypeField cells that display through the shared render.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class AccTypeDef {
	public static String[] dataHeader = { "Id", "Name" };
	public static int[] defaultHeaderAlignment = { 0, 0 };
	public static int[] defaultColumnWidth = { 100, 100 };

	public static int[] defaultColumnOrder = { 0, 1 };
	public static boolean[] columnsort = { true, true };

	public static final AccTypeDef$AccTRender render = new AccTypeDef$AccTRender();

	/**
	 * Creates a new map per call, but the arrays are the shared statics. Sorting defaults to
	 * column 0, ascending.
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
		Vector header = new Vector(2);

		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);

		return header;
	}

	/**
	 * Failures are swallowed. Once one field fails, add(i, ...) past the end fails too, so the row
	 * holds only the cells built before it.
	 */
	public static List createTableRow(DataRow row) {
		List list = new Vector(2);

		for (int i = 0; i < 2; i++)
			try {
				list.add(i, new AccTypeField(row, i));
			} catch (Exception e) {
			}

		return list;
	}
}
